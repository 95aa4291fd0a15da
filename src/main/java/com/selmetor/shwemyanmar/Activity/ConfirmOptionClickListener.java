package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

/**
 * Requests a trial for activity.serviceName, read when the button is pressed.
 */
final class ConfirmOptionClickListener implements DialogInterface.OnClickListener {

    private final SMSSubscribeActivity activity;

    ConfirmOptionClickListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestTrial(activity.serviceName);
    }
}
