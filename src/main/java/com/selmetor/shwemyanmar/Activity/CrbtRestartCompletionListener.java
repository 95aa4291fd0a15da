/*
 * Completion listener set by the restart path of CrbtPreviewClickListener; it returns the shared
 * preview state to stopped when playback ends.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.MediaPlayer;

/**
 * Releases the player when a restarted preview finishes.
 */
final class CrbtRestartCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * The parent is kept only to reach the activity's flags.
     */
    final CrbtPreviewClickListener parent;

    CrbtRestartCompletionListener(final CrbtPreviewClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Same reset as CrbtPreviewCompletionListener, except the refresh goes through HomeActivity's
        // static refreshSongAdapter.
        mp.stop();
        mp.release();
        parent.host.activity.isCrbtPlaying = false;
        parent.host.activity.crbtPlayState = 0;
        // With -1 the next click starts a new player instead of touching the released one.
        HomeActivity.playingCrbtIndex = -1;
        HomeActivity.refreshSongAdapter();
    }
}
