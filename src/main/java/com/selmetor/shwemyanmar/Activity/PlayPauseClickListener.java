/*
 * Toggles the ringtone preview on the buy screen, with playbackState as a small state machine: 0
 * means no player, 1 playing, 2 paused. A tap while playing pauses and saves the position. A tap
 * in state 0 builds, prepares and starts a new MediaPlayer from ringtoneUri, and a tap in state 2
 * seeks back to the saved position and resumes.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.NetworkChecker;

final class PlayPauseClickListener implements View.OnClickListener {
    final CRBTSongBuyActivity activity;

    PlayPauseClickListener(CRBTSongBuyActivity crbtSongBuyActivity) {
        this.activity = crbtSongBuyActivity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isPlaying) {
            activity.playbackState = 2;
            activity.isPlaying = false;
            activity.mediaPlayer.pause();
            // The position is in milliseconds, so a pause at 12,500 ms is later resumed with
            // seekTo(12500).
            activity.playbackPosition = activity.mediaPlayer.getCurrentPosition();
            activity.playButton.setImageResource(R.mipmap.play_white);
        } else {
            if (activity.playbackState == 0) {
                try {
                    activity.mediaPlayer = new MediaPlayer();
                    activity.isPlaying = true;
                    activity.playbackState = 1;
                    activity.mediaPlayer.reset();
                    activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    activity.mediaPlayer.setDataSource(activity, activity.ringtoneUri);
                    activity.mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this));
                    // prepare() is synchronous, so a slow source blocks the tap here and a bad one
                    // throws into the catch below.
                    activity.mediaPlayer.prepare();
                    activity.playButton.setImageResource(R.mipmap.pause_white);
                    activity.mediaPlayer.start();
                } catch (Exception e) {
                    // On any failure the state returns to 0 and the player is released and
                    // cleared, so the next tap starts over. The play button is then passed to a
                    // network check.
                    activity.playbackState = 0;
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = null;
                    activity.isPlaying = false;
                    activity.playButton.setImageResource(R.mipmap.play_white);
                    new NetworkChecker(activity.getApplication()).checkNetworkWithSnackbar(activity.playButton);
                }
            }
            // This is a separate if, not an else. After the state 0 block the state is 1 or 0,
            // never 2, so both blocks cannot run in one tap.
            if (activity.playbackState == 2) {
                activity.playButton.setImageResource(R.mipmap.pause_white);
                activity.isPlaying = true;
                activity.playbackState = 1;
                activity.mediaPlayer.seekTo(activity.playbackPosition);
                activity.mediaPlayer.start();
            }
        }
    }
}
