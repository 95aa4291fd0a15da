/*
 * Posted task that asks the adapter's host activity to load the current singer page, skipping the
 * call when singerPage already equals singerPageRequested.
 */
package com.selmetor.shwemyanmar.Activity;

final class ArtistPageLoadRunnable implements Runnable {
    final HomeActivity.ArtistAdapter adapter;

    ArtistPageLoadRunnable(HomeActivity.ArtistAdapter a) {
        this.adapter = a;
    }

    @Override
    public final void run() {
        // Page, query and genre label are read when run executes, not when the runnable was
        // posted.
        if (this.adapter.host.singerPage != this.adapter.host.singerPageRequested) {
            this.adapter.host.loadSingers(this.adapter.host.singerPage, this.adapter.host.searchQuery, HomeActivity.selectedGenreLabel);
        }
    }
}
