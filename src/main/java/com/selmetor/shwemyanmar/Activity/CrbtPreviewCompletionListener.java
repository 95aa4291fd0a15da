/*
 * Completion listener set by the first-start path of CrbtPreviewClickListener; it returns the
 * shared preview state to stopped once playback ends.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.MediaPlayer;

/**
 * Releases the player when a preview finishes.
 */
final class CrbtPreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * The parent is kept only to reach the activity.
     */
    final CrbtPreviewClickListener parent;

    CrbtPreviewCompletionListener(final CrbtPreviewClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // The player is released, but the activity still holds the reference to it.
        mp.stop();
        mp.release();
        parent.host.activity.isCrbtPlaying = false;
        parent.host.activity.crbtPlayState = 0;
        // Clearing the index sends the next click into the new-item branch, which skips stop() and
        // release() because isCrbtPlaying is now false.
        HomeActivity.playingCrbtIndex = -1;
        // The refresh runs after the index is cleared, so rows redraw with no current row.
        parent.host.activity.refreshCrbtAdapters();
    }
}
