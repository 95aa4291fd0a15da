package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

/**
 * "Try Again": requests the service list for activity.keyword, read at click time.
 */
final class ConfirmActionClickListener implements DialogInterface.OnClickListener {

    private final SMSSubscribeActivity activity;

    ConfirmActionClickListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestSubscription(activity.keyword);
    }
}
