/*
 * When the ringtone preview ends, stops and releases the player and resets the buy screen to idle:
 * isPlaying false, playbackState 0 and the play icon, so the next tap builds a fresh player.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.MediaPlayer;

import com.selmetor.shwemyanmar.R;

final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayPauseClickListener playClickListener;

    PlayCompletionListener(PlayPauseClickListener clickListener) {
        this.playClickListener = clickListener;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        player.stop();
        player.release();
        playClickListener.activity.isPlaying = false;
        playClickListener.activity.playbackState = 0;
        playClickListener.activity.playButton.setImageResource(R.mipmap.play_white);
    }
}
