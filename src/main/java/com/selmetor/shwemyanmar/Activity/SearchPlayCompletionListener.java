/*
 * Called when a search-screen preview reaches its end. It releases the finished player and puts
 * MusicSearchActivity back to the stopped state before redrawing.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.MediaPlayer;

final class SearchPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    
    final SearchSongPlayClickListener parent;
    
    SearchPlayCompletionListener(SearchSongPlayClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.release();
        parent.holder.activity.playing = false;
        parent.holder.activity.playState = 0;
        // -1 matches no row, so the next tap on any row, this one included, takes the new-track
        // branch of SearchSongPlayClickListener.
        MusicSearchActivity.playingPosition = -1;
        MusicSearchActivity.refreshList();
    }
}
