/*
 * Posted task that loads the current CRBT song page through the adapter's activity.
 */
package com.selmetor.shwemyanmar.Activity;

final class CrbtPageLoadRunnable implements Runnable {

    /**
     * host serves only to reach the activity; all paging state is static on HomeActivity.
     */
    final HomeActivity.CrbtSongAdapter host;

    CrbtPageLoadRunnable(HomeActivity.CrbtSongAdapter host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // The static page, query and genre are read when this runs, not when it is built, so their
        // latest values are used; a page already requested is not asked for again.
        if (HomeActivity.crbtPage != HomeActivity.crbtPageRequested) {
            host.activity.loadCrbtSongs(HomeActivity.crbtPage, HomeActivity.crbtQuery, HomeActivity.crbtGenre);
        }
    }
}
