/*
 * When an artist preview finishes, stops and releases the player, sets isPlaying to false and
 * playState to 0, clears the static playingPosition to -1 so no row is marked playing, and
 * refreshes the adapters to redraw the rows.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.MediaPlayer;

final class ArtistPreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    final ArtistPreviewClickListener clickListener;

    ArtistPreviewCompletionListener(ArtistPreviewClickListener songClickListener) {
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
