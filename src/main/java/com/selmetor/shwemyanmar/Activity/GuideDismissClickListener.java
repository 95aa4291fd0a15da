/*
 * Hides the guide overlay on tap using GONE, so it is removed from the layout as well as from
 * view.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

import com.selmetor.shwemyanmar.R;

final class GuideDismissClickListener implements View.OnClickListener {
    final HomeActivity activity;

    GuideDismissClickListener(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        this.activity.findViewById(R.id.preliminaryGuideLayout2).setVisibility(View.GONE);
    }
}
