package com.selmetor.shwemyanmar.Activity;

final class RefreshRunnable implements Runnable {
    final MusicSearchActivity.SearchAdapter adapter;

    RefreshRunnable(MusicSearchActivity.SearchAdapter searchAdapter) {
        this.adapter = searchAdapter;
    }

    @Override
    public final void run() {
        // Passes the page value as read when run() executes, not when the runnable was posted.
        MusicSearchActivity.access$400(this.adapter.activity, this.adapter.activity.page);
    }
}
