/*
 * On a dialog button press, sends the stored message as a text SMS to "8205" through the default
 * SmsManager.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

final class SendSmsConfirmListener implements DialogInterface.OnClickListener {

    private final SMSSubscribeActivity activity;
    private final String message;

    SendSmsConfirmListener(final SMSSubscribeActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "" + message turns a null message into the text "null"; no sent or delivery callbacks
        // are passed.
        SmsManager.getDefault().sendTextMessage("8205", null, ""+message, null, null);
    }
}
