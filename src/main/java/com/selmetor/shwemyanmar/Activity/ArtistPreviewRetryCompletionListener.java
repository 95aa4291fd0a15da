/*
 * Completion handler for a preview started through the retry path: it stops and releases the
 * player, resets isPlaying and playState, sets playingPosition to -1 and refreshes the artist
 * screen's adapters.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.MediaPlayer;

final class ArtistPreviewRetryCompletionListener implements MediaPlayer.OnCompletionListener {
    final ArtistPreviewClickListener clickListener;

    ArtistPreviewRetryCompletionListener(ArtistPreviewClickListener songClickListener) {
        this.clickListener = songClickListener;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        player.stop();
        player.release();
        clickListener.adapter.activity.isPlaying = false;
        clickListener.adapter.activity.playState = 0;
        CRBTArtistActivity.playingPosition = -1;
        clickListener.adapter.activity.refreshAdapters();
    }
}
