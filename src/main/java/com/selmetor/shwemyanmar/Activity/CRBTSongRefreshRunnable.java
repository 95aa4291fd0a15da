/*
 * Posted task that asks the adapter's activity to load its current song page, with no check
 * against a page already requested.
 */
package com.selmetor.shwemyanmar.Activity;

/**
 * Reloads the activity's song page. songPage is read when run executes, not when the task is
 * built.
 */
final class CRBTSongRefreshRunnable implements Runnable {
    final CRBTArtistActivity.SongAdapter adapter;

    CRBTSongRefreshRunnable(CRBTArtistActivity.SongAdapter songadapter) {
        adapter = songadapter;
    }

    @Override
    public final void run() {
        adapter.activity.loadSongPage(adapter.activity.songPage);
    }
}
