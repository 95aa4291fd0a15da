/*
 * Opens MusicSongChooseActivity once the press animation started by SongDetailClickListener ends.
 * The song is looked up in the adapter's filteredSongs at the click's position, and nine of its
 * fields go into the intent. PROVIDER is added from HomeActivity.selectedGenreCode, which
 * ProviderSelectAnimationListener sets to the chosen provider's phone. The start and cancel
 * callbacks do nothing.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetor.shwemyanmar.model.SongItem;

final class MusicSongOpenListener implements android.support.v4.view.ViewPropertyAnimatorListener {
    final Context context;
    final SongDetailClickListener parent;

    MusicSongOpenListener(SongDetailClickListener songDetailClickListener, Context context) {
        this.parent = songDetailClickListener;
        this.context = context;
    }

    @Override
    public final void onAnimationStart(View view) {
    }

    @Override
    public final void onAnimationEnd(View view) {
        // The song is read from filteredSongs by the stored position at animation end, so it must still
        // sit at that index.
        Intent intent = new Intent(this.context, MusicSongChooseActivity.class);
        // Each extra re-reads the same list entry. The string keys are what the receiving activity
        // reads, so renaming one here means renaming it where the extras are read.
        intent.putExtra("SONG", ((SongItem) this.parent.adapter.filteredSongs.get(this.parent.position)).songName);
        intent.putExtra("SINGER", ((SongItem) this.parent.adapter.filteredSongs.get(this.parent.position)).singer);
        intent.putExtra("PATH", ((SongItem) this.parent.adapter.filteredSongs.get(this.parent.position)).mediaPath);
        intent.putExtra("ALBUM", ((SongItem) this.parent.adapter.filteredSongs.get(this.parent.position)).album);
        intent.putExtra("CODE", ((SongItem) this.parent.adapter.filteredSongs.get(this.parent.position)).code);
        intent.putExtra("PRICE", ((SongItem) this.parent.adapter.filteredSongs.get(this.parent.position)).price);
        intent.putExtra("DEST", ((SongItem) this.parent.adapter.filteredSongs.get(this.parent.position)).phone);
        intent.putExtra("REPLY", ((SongItem) this.parent.adapter.filteredSongs.get(this.parent.position)).replyHeader);
        intent.putExtra("KEYWORD", ((SongItem) this.parent.adapter.filteredSongs.get(this.parent.position)).keyword);
        // PROVIDER reflects whichever provider was selected most recently, not a value stored with
        // the song.
        intent.putExtra("PROVIDER", HomeActivity.selectedGenreCode);
        this.context.startActivity(intent);
    }

    @Override
    public final void onAnimationCancel(View view) {
    }
}
