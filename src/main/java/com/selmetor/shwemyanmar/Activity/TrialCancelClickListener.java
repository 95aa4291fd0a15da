/*
 * Does the same as SubscribeCancelClickListener: both dismiss the one languageDialog field of
 * SMSSubscribeActivity.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Cancel button of the trial language dialog. It only dismisses the dialog.
 */
final class TrialCancelClickListener implements View.OnClickListener {

    private final SMSSubscribeActivity activity;

    TrialCancelClickListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.languageDialog.dismiss();
    }
}
