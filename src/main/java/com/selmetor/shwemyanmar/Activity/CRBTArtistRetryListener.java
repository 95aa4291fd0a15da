/*
 * Click handler that calls the activity's loadData on each tap of the view it is attached to.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class CRBTArtistRetryListener implements View.OnClickListener {
    final CRBTArtistActivity activity;

    CRBTArtistRetryListener(CRBTArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadData();
    }
}
