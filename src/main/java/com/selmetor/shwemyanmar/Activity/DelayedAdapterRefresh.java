package com.selmetor.shwemyanmar.Activity;

/**
 * Reloads songs using the activity's current page and query and the static selected genre label.
 */
final class DelayedAdapterRefresh implements Runnable {
    final HomeActivity.SongAdapter adapter;

    DelayedAdapterRefresh(HomeActivity.SongAdapter songAdapter) {
        this.adapter = songAdapter;
    }

    @Override
    public final void run() {
        if (this.adapter.activity.songPage != this.adapter.activity.songPageRequested) {
            this.adapter.activity.loadSongs(this.adapter.activity.songPage, this.adapter.activity.searchQuery, HomeActivity.selectedGenreLabel);
        }
    }
}
