/*
 * Toggles the song preview using the activity's playing flag and playState: 0 means no usable
 * player, 1 means playing and 2 means paused. A tap while playing pauses and saves the position. A
 * tap in state 0 builds, prepares and starts a new player on mediaUri, and a tap in state 2 seeks
 * back and resumes. SongChooseCompletionListener returns the state to 0 when playback ends.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.selmetor.shwemyanmar.NetworkChecker;
import com.selmetor.shwemyanmar.R;

final class SongChoosePlayClickListener implements View.OnClickListener {
    
    final MusicSongChooseActivity activity;
    
    SongChoosePlayClickListener(MusicSongChooseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        if (activity.playing) {
            activity.playState = 2;
            activity.playing = false;
            activity.mediaPlayer.pause();
            // Saves the position so the state 2 branch can seek back to it on resume.
            activity.savedPosition = activity.mediaPlayer.getCurrentPosition();
            activity.playButton.setImageResource(R.mipmap.play_white);
        } else {
            if (activity.playState == 0) {
                try {
                    // The screen's first player, or one that completed, is released before it is
                    // replaced.
                    if (activity.mediaPlayer != null) {
                        activity.mediaPlayer.release();
                    }
                    activity.mediaPlayer = new MediaPlayer();
                    activity.playing = true;
                    activity.playState = 1;
                    activity.mediaPlayer.reset();
                    activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    activity.mediaPlayer.setDataSource(activity, activity.mediaUri);
                    activity.mediaPlayer.setOnCompletionListener(new SongChooseCompletionListener(this));
                    // prepare() is synchronous, so it blocks the calling thread until the player
                    // is ready.
                    activity.mediaPlayer.prepare();
                    activity.playButton.setImageResource(R.mipmap.pause_white);
                    activity.mediaPlayer.start();
                } catch (Exception e) {
                    activity.playState = 0;
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = null;

                    activity.playing = false;
                    activity.playButton.setImageResource(R.mipmap.play_white);
                    NetworkChecker checker = new NetworkChecker(activity.getApplication());
                    checker.checkNetworkWithSnackbar(activity.playButton);
                }
            }
            // Skipped right after the state 0 branch, which leaves playState at 1 or 0, so one tap
            // never both starts and resumes.
            if (activity.playState == 2) {
                activity.playButton.setImageResource(R.mipmap.pause_white);
                activity.playing = true;
                activity.playState = 1;
                activity.mediaPlayer.seekTo(activity.savedPosition);
                activity.mediaPlayer.start();
            }
        }
    }
}
