/*
 * Drives HomeActivity's single shared MediaPlayer from taps on song rows, using the static
 * playingSongIndex to tell a new row from the current one. A new row replaces any player. The
 * current row pauses when playing, is rebuilt when stopped or when playUrl names another song, and
 * resumes from playPosition when paused. The two completion listeners return the state to stopped
 * when a track ends. Every tap finishes by recording the row in playingSongIndex and playUrl and
 * redrawing through refreshSongAdapter.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.selmetor.shwemyanmar.NetworkChecker;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.model.SongItem;

/**
 * Play and pause toggle for one song row. playState 0 is stopped, 1 is playing and 2 is paused,
 * kept in step with isPlaying.
 */
final class SongPreviewClickListener implements View.OnClickListener {
    final HomeActivity.SongAdapter adapter;
    /**
     * Index into adapter.filteredSongs, looked up at click time, so it names whatever item the
     * current filtered list holds there.
     */
    final int position;

    SongPreviewClickListener(HomeActivity.SongAdapter songAdapter, int position) {
        this.adapter = songAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Resolved before any branch, so even a pause or resume tap overwrites playUri with this
        // row's path.
        this.adapter.activity.playUri = Uri.parse(((SongItem) this.adapter.filteredSongs.get(this.position)).mediaPath);
        // A different row was tapped: release any current player, then build a new one for this
        // row's mediaPath.
        if (this.position != HomeActivity.playingSongIndex) {
            try {
                if (this.adapter.activity.isPlaying) {
                    this.adapter.activity.mediaPlayer.stop();
                    this.adapter.activity.mediaPlayer.release();
                    this.adapter.activity.isPlaying = false;
                    this.adapter.activity.playState = 0;
                    // Resets the old player's state before a new one is created.
                    HomeActivity.playingSongIndex = -1;
                    HomeActivity.refreshSongAdapter();
                } else if (this.adapter.activity.playState == 2 && this.adapter.activity.mediaPlayer != null) {
                    this.adapter.activity.mediaPlayer.release();
                }
                this.adapter.activity.mediaPlayer = new MediaPlayer();
                // isPlaying and playState are set before prepare(); the catch block below resets
                // them if any later step throws.
                this.adapter.activity.isPlaying = true;
                this.adapter.activity.playState = 1;
                // reset() on the new player leaves it idle and ready for setDataSource.
                this.adapter.activity.mediaPlayer.reset();
                this.adapter.activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.adapter.activity.mediaPlayer.setDataSource(this.adapter.activity, this.adapter.activity.playUri);
                this.adapter.activity.mediaPlayer.setOnCompletionListener(new SongPreviewCompletionListener(this));
                // prepare() is synchronous and can block while a network URI is opened.
                this.adapter.activity.mediaPlayer.prepare();
                this.adapter.activity.mediaPlayer.start();
            } catch (Exception e) {
                this.adapter.activity.playState = 0;
                this.adapter.activity.mediaPlayer.release();
                this.adapter.activity.mediaPlayer = null;
                this.adapter.activity.isPlaying = false;
                // The no-internet banner appears only when the network check fails; other playback
                // errors show nothing here.
                if (!new NetworkChecker(this.adapter.activity.getApplicationContext()).isNetworkAvailable()) {
                    // noInternetView is looked up once and then cached on the activity.
                    if (this.adapter.activity.noInternetView == null) {
                        this.adapter.activity.noInternetView = this.adapter.activity.findViewById(R.id.noInternet);
                    }
                    this.adapter.activity.noInternetView.setAlpha(0.0f);
                    // Slides the banner down by the toolbar height while fading it in;
                    // SongNoInternetHideRunnable reverses this after 5000 ms.
                    ViewPropertyAnimator alpha = this.adapter.activity.noInternetView.animate().translationY((float) this.adapter.activity.toolbar.getHeight()).alpha(1.0f);
                    alpha.setDuration(500);
                    alpha.start();
                    // new Handler() binds to the current thread's Looper, so the hide runnable
                    // runs on the thread that handled the click.
                    new Handler().postDelayed(new SongNoInternetHideRunnable(this), 5000);
                }
            }
        } else if (this.adapter.activity.isPlaying) {
            // Same row while playing: pause and keep the offset in playPosition for the resume
            // branch.
            this.adapter.activity.playState = 2;
            this.adapter.activity.isPlaying = false;
            this.adapter.activity.mediaPlayer.pause();
            this.adapter.activity.playPosition = this.adapter.activity.mediaPlayer.getCurrentPosition();
        } else if (this.adapter.activity.playState == 0 || !((SongItem) this.adapter.filteredSongs.get(this.position)).songName.equals(this.adapter.activity.playUrl)) {
            try {
                // A failed start left no player.
                if (this.adapter.activity.mediaPlayer != null) {
                    this.adapter.activity.mediaPlayer.stop();
                    this.adapter.activity.mediaPlayer.release();
                }
                this.adapter.activity.mediaPlayer = new MediaPlayer();
                this.adapter.activity.isPlaying = true;
                this.adapter.activity.playState = 1;
                this.adapter.activity.mediaPlayer.reset();
                this.adapter.activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.adapter.activity.mediaPlayer.setDataSource(this.adapter.activity, this.adapter.activity.playUri);
                this.adapter.activity.mediaPlayer.setOnCompletionListener(new SongRestartCompletionListener(this));
                this.adapter.activity.mediaPlayer.prepare();
                this.adapter.activity.mediaPlayer.start();
            } catch (Exception e2) {
                this.adapter.activity.playState = 0;
                this.adapter.activity.mediaPlayer.release();
                this.adapter.activity.mediaPlayer = null;
                this.adapter.activity.isPlaying = false;
                // Failures on this path report through checkNetworkWithSnackbar instead of the
                // banner.
                new NetworkChecker(this.adapter.activity.getApplication()).checkNetworkWithSnackbar(view);
            }
        } else if (this.adapter.activity.playState == 2) {
            // Resume: seekTo restores the offset saved by the pause branch, for example 30000 ms,
            // before playback starts again.
            this.adapter.activity.isPlaying = true;
            this.adapter.activity.playState = 1;
            this.adapter.activity.mediaPlayer.seekTo(this.adapter.activity.playPosition);
            this.adapter.activity.mediaPlayer.start();
        }
        // Runs after every branch, even after a caught failure, so the tapped row always becomes
        // playingSongIndex and its name goes into playUrl.
        HomeActivity.playingSongIndex = this.position;
        this.adapter.activity.playUrl = ((SongItem) this.adapter.filteredSongs.get(this.position)).songName;
        HomeActivity.refreshSongAdapter();
    }
}
