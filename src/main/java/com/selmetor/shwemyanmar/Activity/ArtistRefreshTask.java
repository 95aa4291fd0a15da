package com.selmetor.shwemyanmar.Activity;

/**
 * Reloads the activity's song page. songPage is read when run executes, not when the task is
 * built.
 */
final class ArtistRefreshTask implements Runnable {
    final CRBTArtistActivity.SongAdapter adapter;

    ArtistRefreshTask(CRBTArtistActivity.SongAdapter songadapter) {
        adapter = songadapter;
    }

    @Override
    public final void run() {
        adapter.activity.loadSongPage(adapter.activity.songPage);
    }
}
