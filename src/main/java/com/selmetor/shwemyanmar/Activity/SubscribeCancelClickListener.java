/*
 * Closes SMSSubscribeActivity's languageDialog. That field must hold a dialog when the button is
 * tapped, because it is dereferenced without a check.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Cancel button of the subscribe language dialog. No SMS is sent and no request is made.
 */
final class SubscribeCancelClickListener implements View.OnClickListener {

    private final SMSSubscribeActivity activity;

    SubscribeCancelClickListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.languageDialog.dismiss();
    }
}
