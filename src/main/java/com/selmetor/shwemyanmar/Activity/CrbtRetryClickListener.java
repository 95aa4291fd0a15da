/*
 * Click handler that forwards every click to CRBTActivity.reload, ignoring the clicked view.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class CrbtRetryClickListener implements View.OnClickListener {

    final CRBTActivity activity;

    CrbtRetryClickListener(CRBTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // All the work is done by the activity's reload.
        activity.reload();
    }
}
