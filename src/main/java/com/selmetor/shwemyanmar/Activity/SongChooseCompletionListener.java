/*
 * Runs when the song preview on the choose screen finishes. It stops and releases the player and
 * resets playing and playState to 0, so the next tap builds a new player. It also restores the
 * play icon.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.MediaPlayer;

import com.selmetor.shwemyanmar.R;

final class SongChooseCompletionListener implements MediaPlayer.OnCompletionListener {
    
    final SongChoosePlayClickListener parent;
    
    SongChooseCompletionListener(SongChoosePlayClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.release();
        parent.activity.playing = false;
        parent.activity.playState = 0;
        parent.activity.playButton.setImageResource(R.mipmap.play_white);
    }
}
