/*
 * Plays one artist row's preview through a single MediaPlayer kept on CRBTArtistActivity, together
 * with isPlaying, playState, savedPosition and ringtoneUri, so every row's listener works on the
 * same player. A tap on another row tears the current player down and builds a new one, while a
 * tap on the owning row pauses, rebuilds after a stop, or resumes. The two completion listeners
 * receive this listener so they can reach the activity. Each path ends by marking this row in
 * playingPosition and refreshing the adapters.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.selmetor.shwemyanmar.NetworkChecker;

/**
 * Preview click for one artist-list row. Playback state lives on the activity, and the row that
 * owns it is the static playingPosition.
 */
final class ArtistPreviewClickListener implements View.OnClickListener {
    final CRBTArtistActivity.SongAdapter adapter;
    /**
     * Index into adapter.items, fixed when the row is bound.
     */
    final int position;

    ArtistPreviewClickListener(CRBTArtistActivity.SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        // A different row from the one playing, so start a fresh preview of this row's path from
        // the beginning.
        if (position != CRBTArtistActivity.playingPosition) {
            // ringtoneUri is set before any teardown, and the rebuild branch on a later tap of
            // this same row reuses it.
            adapter.activity.ringtoneUri = Uri.parse(adapter.items.get(position).path);
            try {

                // Stop and release the previous player, playing or paused, first so two previews
                // never overlap. The refresh redraws the old row before the new one starts.
                if (adapter.activity.isPlaying || adapter.activity.playState == 2) {
                    adapter.activity.mediaPlayer.stop();
                    adapter.activity.mediaPlayer.release();
                    adapter.activity.isPlaying = false;
                    adapter.activity.playState = 0;
                    // With row 3 playing and row 5 tapped, row 3's player is stopped and released,
                    // playingPosition drops to -1 for this redraw, and it becomes 5 at the end of
                    // the click.
                    CRBTArtistActivity.playingPosition = -1;
                    adapter.activity.refreshAdapters();
                }
                // A new player is needed because the old one was released. playState is 1
                // while playing, 2 while paused and 0 when stopped.
                adapter.activity.mediaPlayer = new MediaPlayer();
                // The flags are set to playing before prepare, so the catch must put them back to
                // stopped.
                adapter.activity.isPlaying = true;
                adapter.activity.playState = 1;
                adapter.activity.mediaPlayer.reset();
                adapter.activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                adapter.activity.mediaPlayer.setDataSource(adapter.activity, adapter.activity.ringtoneUri);
                // This first-start path listens with ArtistPreviewCompletionListener, and the
                // rebuild path below uses ArtistPreviewRetryCompletionListener.
                adapter.activity.mediaPlayer.setOnCompletionListener(new ArtistPreviewCompletionListener(this));
                // prepare() is synchronous, so a slow stream blocks here and a bad one lands in
                // the catch.
                adapter.activity.mediaPlayer.prepare();
                adapter.activity.mediaPlayer.start();

            } catch (Exception e) {
                // Any failure releases and drops the player and resets the state to stopped. A
                // network check then shows a snackbar on the clicked view.
                adapter.activity.playState = 0;
                adapter.activity.mediaPlayer.release();
                adapter.activity.mediaPlayer = null;
                adapter.activity.isPlaying = false;
                // The checker is built on the application context and anchored to the tapped view,
                // whatever caused the failure.
                new NetworkChecker(adapter.activity.getApplication()).checkNetworkWithSnackbar(v);
            }
        } else {

            // The same row was tapped again, so toggle. Pausing saves the position that the resume
            // branch seeks back to.
            if (adapter.activity.isPlaying) {
                adapter.activity.playState = 2;
                adapter.activity.isPlaying = false;
                adapter.activity.mediaPlayer.pause();
                // The saved value is in milliseconds, for example 12000 for a pause twelve seconds
                // in.
                adapter.activity.savedPosition = adapter.activity.mediaPlayer.getCurrentPosition();
            } else {
                // Stopped after completion or an earlier failure, so rebuild the player exactly as
                // for a new row.
                if (adapter.activity.playState == 0) {
                    try {
                        adapter.activity.mediaPlayer = new MediaPlayer();
                        adapter.activity.isPlaying = true;
                        adapter.activity.playState = 1;
                        adapter.activity.mediaPlayer.reset();
                        adapter.activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        adapter.activity.mediaPlayer.setDataSource(adapter.activity, adapter.activity.ringtoneUri);
                        // Same steps as the first start apart from the completion listener.
                        adapter.activity.mediaPlayer.setOnCompletionListener(new ArtistPreviewRetryCompletionListener(this));
                        adapter.activity.mediaPlayer.prepare();
                        adapter.activity.mediaPlayer.start();
                    } catch (Exception e) {
                        adapter.activity.playState = 0;
                        adapter.activity.mediaPlayer.release();
                        adapter.activity.mediaPlayer = null;
                        adapter.activity.isPlaying = false;
                        new NetworkChecker(adapter.activity.getApplication()).checkNetworkWithSnackbar(v);
                    }
                }
                // Paused, so resume from the saved position. The stopped branch above only leaves
                // 1 or 0, so one click never runs both.
                if (adapter.activity.playState == 2) {
                    // Paused at 12000 ms, the tap seeks back to 12000, starts, and leaves
                    // playState 1 with isPlaying true.
                    adapter.activity.isPlaying = true;
                    adapter.activity.playState = 1;
                    adapter.activity.mediaPlayer.seekTo(adapter.activity.savedPosition);
                    adapter.activity.mediaPlayer.start();
                }
            }
        }
        // The row becomes the owner even when the start failed or the tap paused it. The refresh
        // updates the row icons.
        CRBTArtistActivity.playingPosition = position;
        adapter.activity.refreshAdapters();
    }
}
