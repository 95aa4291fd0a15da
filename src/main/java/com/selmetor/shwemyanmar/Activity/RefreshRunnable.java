/*
 * Makes the search adapter's activity load the page its page field points to, reading page when
 * run, not when posted.
 */
package com.selmetor.shwemyanmar.Activity;

final class RefreshRunnable implements Runnable {
    final MusicSearchActivity.SearchResultAdapter adapter;

    RefreshRunnable(MusicSearchActivity.SearchResultAdapter searchAdapter) {
        this.adapter = searchAdapter;
    }

    @Override
    public final void run() {
        this.adapter.activity.loadPage(this.adapter.activity.page);
    }
}
