/*
 * Click handler that moves CRBTArtistActivity to its artist tab by passing a fixed 1 to switchTab,
 * which does the switching.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Selects tab 1, the artists; CRBTSongTabListener selects tab 2.
 */
final class CRBTArtistTabListener implements View.OnClickListener {
    final CRBTArtistActivity activity;

    CRBTArtistTabListener(CRBTArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.switchTab(1);
    }
}
