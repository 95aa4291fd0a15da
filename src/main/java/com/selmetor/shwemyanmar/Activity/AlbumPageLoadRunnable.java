/*
 * Posted task that asks the adapter's host activity to load the current album page, skipping the
 * call when albumPage already equals albumPageRequested.
 */
package com.selmetor.shwemyanmar.Activity;

final class AlbumPageLoadRunnable implements Runnable {
    final HomeActivity.AlbumAdapter adapter;

    AlbumPageLoadRunnable(HomeActivity.AlbumAdapter a) {
        this.adapter = a;
    }

    @Override
    public final void run() {
        // Page, query and genre label are read when run executes, not when the runnable was
        // posted.
        if (this.adapter.host.albumPage != this.adapter.host.albumPageRequested) {
            this.adapter.host.loadAlbums(this.adapter.host.albumPage, this.adapter.host.searchQuery, HomeActivity.selectedGenreLabel);
        }
    }
}
