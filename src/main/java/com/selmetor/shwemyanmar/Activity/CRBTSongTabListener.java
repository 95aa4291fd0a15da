/*
 * Click handler that moves CRBTArtistActivity to its song tab by passing a fixed 2 to switchTab.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Selects tab 2, the songs; paired with CRBTArtistTabListener.
 */
final class CRBTSongTabListener implements View.OnClickListener {
    final CRBTArtistActivity activity;

    CRBTSongTabListener(CRBTArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.switchTab(2);
    }
}
