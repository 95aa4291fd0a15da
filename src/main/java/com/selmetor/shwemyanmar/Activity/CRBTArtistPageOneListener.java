package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Selects tab 1; the page two listener selects tab 2.
 */
final class CRBTArtistPageOneListener implements View.OnClickListener {
    final CRBTArtistActivity activity;

    CRBTArtistPageOneListener(CRBTArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.switchTab(1);
    }
}
