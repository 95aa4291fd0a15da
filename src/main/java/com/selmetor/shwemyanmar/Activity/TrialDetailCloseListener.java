/*
 * Click handler that finishes TrialDetailActivity, closing the trial detail screen on any tap of
 * the attached view.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class TrialDetailCloseListener implements View.OnClickListener {
    final TrialDetailActivity activity;

    TrialDetailCloseListener(TrialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
