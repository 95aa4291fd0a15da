package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Selects tab 2; paired with the page one listener.
 */
final class CRBTArtistPageTwoListener implements View.OnClickListener {
    final CRBTArtistActivity activity;

    CRBTArtistPageTwoListener(CRBTArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.switchTab(2);
    }
}
