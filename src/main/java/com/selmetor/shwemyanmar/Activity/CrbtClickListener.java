package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class CrbtClickListener implements View.OnClickListener {

    final CRBTActivity activity;

    CrbtClickListener(CRBTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // All the work is done by the activity's reload.
        activity.reload();
    }
}
