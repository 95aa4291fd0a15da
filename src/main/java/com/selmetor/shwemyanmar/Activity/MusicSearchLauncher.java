/*
 * Listens to the press animation started by AlbumItemClickListener and, once it ends, opens
 * MusicSearchActivity searching for the clicked row's album. The start and cancel callbacks do
 * nothing.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetor.shwemyanmar.model.SongItem;

final class MusicSearchLauncher implements android.support.v4.view.ViewPropertyAnimatorListener {
    final AlbumItemClickListener clickListener;

    MusicSearchLauncher(AlbumItemClickListener l) {
        this.clickListener = l;
    }

    @Override
    public final void onAnimationStart(View v) {
    }

    @Override
    public final void onAnimationEnd(View v) {
        Context ctx = v.getContext();
        Intent msi = new Intent(ctx, MusicSearchActivity.class);
        // Indexes items, not allItems, so position refers to the filtered rows. The album
        // name becomes the query with search type "2".
        msi.putExtra("QUERY", ((SongItem) this.clickListener.adapter.items.get(clickListener.position)).album);
        msi.putExtra("SEARCH_TYPE", "2");
        // Genre label and code come from static HomeActivity fields read when the animation ends.
        // These extras match the artist launcher's apart from the query.
        msi.putExtra("MUSIC_TYPE", HomeActivity.selectedGenreLabel);
        msi.putExtra("PROVIDER", HomeActivity.selectedGenreCode);
        ctx.startActivity(msi);
    }

    @Override
    public final void onAnimationCancel(View v) {
    }
}
