/*
 * Requests the page numbered by the activity's artistPage through loadArtistPage, reading
 * artistPage when run executes rather than at construction.
 */
package com.selmetor.shwemyanmar.Activity;

final class CRBTArtistRefreshRunnable implements Runnable {
    final CRBTArtistActivity.ArtistAdapter adapter;

    CRBTArtistRefreshRunnable(CRBTArtistActivity.ArtistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {

        adapter.activity.loadArtistPage(adapter.activity.artistPage);
    }
}
