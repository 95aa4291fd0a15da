package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

/**
 * Sends activity.keyword by SMS. The keyword is read at click time, not at construction.
 */
final class ConfirmActionClickListener implements DialogInterface.OnClickListener {

    private final SMSSubscribeActivity activity;

    ConfirmActionClickListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SMSSubscribeActivity.sendSms(activity, activity.keyword);
    }
}
