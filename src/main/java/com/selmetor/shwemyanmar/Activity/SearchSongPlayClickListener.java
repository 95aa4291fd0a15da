/*
 * Play and pause toggle for one row of the music search results, driving the single MediaPlayer
 * stored on MusicSearchActivity. Tapping a row other than the static playingPosition stops any
 * current track and prepares that row's mediaPath. Tapping the same row pauses it, rebuilds the
 * player after a stop, or resumes from savedPosition. The completion listeners reset the state
 * when a track ends, and every tap ends by marking this row as playingPosition and redrawing the
 * list.
 */
package com.selmetor.shwemyanmar.Activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.selmetor.shwemyanmar.NetworkChecker;

final class SearchSongPlayClickListener implements View.OnClickListener {
    
    /**
     * Index into holder.items, fixed when the listener is built.
     */
    final int position;
    final MusicSearchActivity.SearchResultAdapter holder;
    
    SearchSongPlayClickListener(MusicSearchActivity.SearchResultAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    // playState: 0 = stopped, 1 = playing, 2 = paused
    @Override
    public final void onClick(View view) {
        if (position != MusicSearchActivity.playingPosition) {

            // Kept on the activity because the same-row branch reads this uri to rebuild the
            // player after the track stopped.
            holder.activity.uri =
                    Uri.parse(holder.items.get(position).mediaPath);

            try {
                // A paused player, with playState 2 and playing false, is stopped and released
                // too, not only one that is still playing.
                if (holder.activity.playing || holder.activity.playState == 2) {
                    holder.activity.mediaPlayer.stop();
                    holder.activity.mediaPlayer.release();
                    holder.activity.playing = false;
                    holder.activity.playState = 0;
                    // Cleared and redrawn here. The field is set to this row again at the end of
                    // onClick.
                    MusicSearchActivity.playingPosition = -1;
                    MusicSearchActivity.refreshList();
                }

                // A new player every time. reset() on it leaves it idle and ready for
                // setDataSource.
                holder.activity.mediaPlayer = new MediaPlayer();
                // playing and playState are set before prepare(), and the catch block clears them
                // if any later step throws.
                holder.activity.playing = true;
                holder.activity.playState = 1;
                holder.activity.mediaPlayer.reset();
                holder.activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                holder.activity.mediaPlayer.setDataSource(
                        holder.activity,
                        holder.activity.uri
                );


                holder.activity.mediaPlayer.setOnCompletionListener(new SearchPlayCompletionListener(this));

                // prepare() is synchronous, so opening a network uri holds the calling thread
                // until it returns or throws.
                holder.activity.mediaPlayer.prepare();

                holder.activity.mediaPlayer.start();
            } catch (Exception e) {
                // Any failure releases and drops the half-built player, then passes the view to
                // checkNetworkWithSnackbar.
                holder.activity.playState = 0;
                holder.activity.mediaPlayer.release();
                holder.activity.mediaPlayer = null;

                holder.activity.playing = false;
                NetworkChecker checker = new NetworkChecker(holder.activity.getApplication());
                checker.checkNetworkWithSnackbar(view);
            }
        } else {
            // Same row while playing: pause and keep the offset in savedPosition for the resume
            // block below.
            if (holder.activity.playing) {
                holder.activity.playState = 2;
                holder.activity.playing = false;
                holder.activity.mediaPlayer.pause();
                holder.activity.savedPosition = holder.activity.mediaPlayer.getCurrentPosition();
            } else {
                // Same row while stopped, after the track ended or failed: build a new player from
                // the stored uri. ResumeCompletionListener handles its end.
                if (holder.activity.playState == 0) {
                    try {
                        holder.activity.mediaPlayer = new MediaPlayer();
                        holder.activity.playing = true;
                        holder.activity.playState = 1;
                        holder.activity.mediaPlayer.reset();
                        holder.activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        holder.activity.mediaPlayer.setDataSource(
                                holder.activity,
                                holder.activity.uri
                        );


                        holder.activity.mediaPlayer.setOnCompletionListener(new ResumeCompletionListener(this));

                        holder.activity.mediaPlayer.prepare();

                        holder.activity.mediaPlayer.start();
                    } catch (Exception e) {
                        holder.activity.playState = 0;
                        holder.activity.mediaPlayer.release();
                        holder.activity.mediaPlayer = null;

                        holder.activity.playing = false;
                        NetworkChecker checker = new NetworkChecker(holder.activity.getApplication());
                        checker.checkNetworkWithSnackbar(view);
                    }
                }
                // Checked after the stopped block, which always leaves playState at 1 or 0, so at
                // most one of the two blocks runs on a tap.
                if (holder.activity.playState == 2) {
                    holder.activity.playing = true;
                    holder.activity.playState = 1;
                    // Resumes from the pause offset. For example, a pause at 42000 ms makes this
                    // tap seek to 42000 ms and start.
                    holder.activity.mediaPlayer.seekTo(holder.activity.savedPosition);
                    holder.activity.mediaPlayer.start();
                }
            }
        }
        // Reached on every path, even after a caught failure, so the tapped row is always recorded
        // before the list redraws.
        MusicSearchActivity.playingPosition = position;

        MusicSearchActivity.refreshList();
    }
    
}
