/*
 * Drives the single CRBT preview player shared by all song rows on HomeActivity. A tap on a row
 * other than playingCrbtIndex replaces the player, while a tap on the current row pauses it,
 * rebuilds it after a stop or a changed path, or resumes from crbtPlayPosition. The player and its
 * flags live on the activity and the index is static, so every row's listener sees the same state.
 * Completion listeners and banner-hide runnables take this listener to reach the activity.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.selmetor.shwemyanmar.NetworkChecker;
import com.selmetor.shwemyanmar.R;

/**
 * Starts, pauses or resumes the preview of a song.
 */
final class CrbtPreviewClickListener implements View.OnClickListener {

    /**
     * host supplies both the songs list and the activity that owns the player.
     */
    final HomeActivity.CrbtSongAdapter host;
    /**
     * Adapter position; songs is read at position - 1, so position 1 maps to the first song.
     */
    final int position;

    CrbtPreviewClickListener(HomeActivity.CrbtSongAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The preview path is played, and the later comparison and playUrl use the same path.
        host.activity.playUri = Uri.parse(host.songs.get(position - 1).path);
        // playingCrbtIndex holds the adapter position, or -1 when nothing is loaded. crbtPlayState
        // is 0 when stopped, 1 when playing and 2 when paused.
        if (position != HomeActivity.playingCrbtIndex) {
            try {
                // A playing player is stopped and released before it is replaced, a paused one
                // released.
                if (host.activity.isCrbtPlaying) {
                    host.activity.mediaPlayer.stop();
                    host.activity.mediaPlayer.release();
                    host.activity.isCrbtPlaying = false;
                    host.activity.crbtPlayState = 0;
                    HomeActivity.playingCrbtIndex = -1;
                    // The adapters are refreshed here so the old row drops its playing state
                    // before the new one starts.
                    host.activity.refreshCrbtAdapters();
                } else if (host.activity.crbtPlayState == 2 && host.activity.mediaPlayer != null) {
                    // A paused player is released without stop(), and the null check covers one
                    // already dropped after a failed start.
                    host.activity.mediaPlayer.release();
                }
                host.activity.mediaPlayer = new MediaPlayer();
                // The flags go to playing before prepare, so the catch below must set them back to
                // stopped.
                host.activity.isCrbtPlaying = true;
                host.activity.crbtPlayState = 1;
                host.activity.mediaPlayer.reset();
                host.activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                host.activity.mediaPlayer.setDataSource(host.activity, host.activity.playUri);
                host.activity.mediaPlayer.setOnCompletionListener(new CrbtPreviewCompletionListener(this));
                // prepare() blocks until the source is ready, and any failure here or in
                // setDataSource goes to the catch below.
                host.activity.mediaPlayer.prepare();
                host.activity.mediaPlayer.start();
            } catch (Exception e) {
                host.activity.crbtPlayState = 0;
                host.activity.mediaPlayer.release();
                // The player is released and dropped and the flags are cleared, so no later branch
                // treats this attempt as playing.
                host.activity.mediaPlayer = null;
                host.activity.isCrbtPlaying = false;
                NetworkChecker networkChecker = new NetworkChecker(view.getContext());
                // The banner appears only when there is also no network; other failures pass
                // without notice.
                if (!networkChecker.isNetworkAvailable()) {
                    // The banner view is looked up once and then kept on the activity.
                    if (host.activity.noInternetView == null) {
                        host.activity.noInternetView = host.activity.findViewById(R.id.noInternet);
                    }
                    // With a 56 px toolbar the banner ends at translationY 56, its alpha rising
                    // from this 0 to 1.
                    host.activity.noInternetView.setAlpha(0);
                    // The banner slides down by the toolbar height while it fades in over 500 ms,
                    // and it is hidden again 5000 ms later.
                    host.activity.noInternetView.animate().translationY(host.activity.toolbar.getHeight())
                            .alpha(1).setDuration(500).start();
                    // new Handler() binds to the calling thread's looper, here the UI thread that
                    // runs onClick, so the hide task runs there too.
                    new Handler().postDelayed(new CrbtNoInternetHideRunnable(this), 5000);
                }
            }
        } else if (host.activity.isCrbtPlaying) {
            // Pausing keeps the player and saves its position for the resume branch below.
            host.activity.crbtPlayState = 2;
            host.activity.isCrbtPlaying = false;
            host.activity.mediaPlayer.pause();
            // The saved position is in milliseconds, for example 15000 for a pause fifteen seconds
            // in.
            host.activity.crbtPlayPosition = host.activity.mediaPlayer.getCurrentPosition();
        } else if (host.activity.crbtPlayState == 0 ||
                !host.songs.get(position - 1).path.equals(host.activity.playUrl)) {
            // Reached when stopped, or when paused on a row whose path no longer equals playUrl; a
            // plain pause on the same path falls to the last branch.
            try {
                // This restarts the same row after it stopped or after its url changed. A failed
                // start left no player.
                if (host.activity.mediaPlayer != null) {
                    host.activity.mediaPlayer.stop();
                    host.activity.mediaPlayer.release();
                }
                host.activity.mediaPlayer = new MediaPlayer();
                host.activity.isCrbtPlaying = true;
                host.activity.crbtPlayState = 1;
                host.activity.mediaPlayer.reset();
                host.activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                host.activity.mediaPlayer.setDataSource(host.activity, host.activity.playUri);
                // This restart path listens with CrbtRestartCompletionListener instead of
                // CrbtPreviewCompletionListener.
                host.activity.mediaPlayer.setOnCompletionListener(new CrbtRestartCompletionListener(this));
                host.activity.mediaPlayer.prepare();
                host.activity.mediaPlayer.start();
            } catch (Exception e) {
                host.activity.crbtPlayState = 0;
                host.activity.mediaPlayer.release();
                host.activity.mediaPlayer = null;
                host.activity.isCrbtPlaying = false;
                NetworkChecker networkChecker = new NetworkChecker(view.getContext());
                if (!networkChecker.isNetworkAvailable()) {
                    if (host.activity.noInternetView == null) {
                        host.activity.noInternetView = host.activity.findViewById(R.id.noInternet);
                    }
                    host.activity.noInternetView.setAlpha(0);
                    host.activity.noInternetView.animate().translationY(host.activity.toolbar.getHeight())
                            .alpha(1).setDuration(500).start();
                    // Same banner as the first-start path, hidden by
                    // CrbtRestartNoInternetHideRunnable.
                    new Handler().postDelayed(new CrbtRestartNoInternetHideRunnable(this), 5000);
                }
            }
        } else if (host.activity.crbtPlayState == 2) {
            // Only a pause with an unchanged path gets here: paused at 15000 ms, the tap seeks to
            // 15000 and restarts in state 1.
            host.activity.isCrbtPlaying = true;
            host.activity.crbtPlayState = 1;
            // Resuming from the saved position depends on the pause branch having stored it.
            host.activity.mediaPlayer.seekTo(host.activity.crbtPlayPosition);
            host.activity.mediaPlayer.start();
        }
        // These lines run after every branch, a failed start included, so this row is always
        // marked as the current one.
        HomeActivity.playingCrbtIndex = position;
        // playUrl keeps this row's path so the next same-row tap can detect a changed path.
        host.activity.playUrl = host.songs.get(position - 1).path;
        host.activity.refreshCrbtAdapters();
    }

}
