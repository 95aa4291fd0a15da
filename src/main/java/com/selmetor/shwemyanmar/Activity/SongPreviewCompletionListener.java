/*
 * Set on players started for a newly tapped row. It writes through parent.adapter.activity to
 * HomeActivity's shared playback fields.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.MediaPlayer;

/**
 * On natural end of playback, stops and releases the player, returns to the stopped state and
 * clears the playing row.
 */
final class SongPreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    final SongPreviewClickListener parent;

    SongPreviewCompletionListener(SongPreviewClickListener songPreviewClickListener) {
        this.parent = songPreviewClickListener;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.release();
        this.parent.adapter.activity.isPlaying = false;
        this.parent.adapter.activity.playState = 0;
        // -1 matches no position, so the next tap on any row, this one included, takes the new-row
        // branch and builds a fresh player.
        HomeActivity.playingSongIndex = -1;
        HomeActivity.refreshSongAdapter();
    }
}
