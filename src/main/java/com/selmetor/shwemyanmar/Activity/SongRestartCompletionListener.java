/*
 * Set on players rebuilt for the same row. It writes through parent.adapter.activity to
 * HomeActivity's shared playback fields.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.MediaPlayer;

/**
 * Completion handler for players restarted from the stopped state; it does the same reset as
 * SongPreviewCompletionListener.
 */
final class SongRestartCompletionListener implements MediaPlayer.OnCompletionListener {
    final SongPreviewClickListener parent;

    SongRestartCompletionListener(SongPreviewClickListener songPreviewClickListener) {
        this.parent = songPreviewClickListener;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.release();
        this.parent.adapter.activity.isPlaying = false;
        this.parent.adapter.activity.playState = 0;
        // -1 matches no position, so the next tap on this row goes to the new-row branch rather
        // than pause or resume.
        HomeActivity.playingSongIndex = -1;
        HomeActivity.refreshSongAdapter();
    }
}
