/*
 * Runs on the adapter's activity and reads all three arguments at run time, not when the runnable
 * was created.
 */
package com.selmetor.shwemyanmar.Activity;

/**
 * Reloads songs using the activity's current page and query and the static selected genre label.
 */
final class SongPageLoadRunnable implements Runnable {
    final HomeActivity.SongAdapter adapter;

    SongPageLoadRunnable(HomeActivity.SongAdapter songAdapter) {
        this.adapter = songAdapter;
    }

    @Override
    public final void run() {
        // Loads only when songPage differs from songPageRequested. For example, with both at 3,
        // nothing is loaded.
        if (this.adapter.activity.songPage != this.adapter.activity.songPageRequested) {
            this.adapter.activity.loadSongs(this.adapter.activity.songPage, this.adapter.activity.searchQuery, HomeActivity.selectedGenreLabel);
        }
    }
}
