/*
 * Dialog button handler that sends the message fixed at construction as one SMS to
 * MusicSearchActivity.provider, with no sent or delivery callbacks.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

final class SendSmsListener implements DialogInterface.OnClickListener {
    final String message;

    SendSmsListener(String str) {
        this.message = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SmsManager.getDefault().sendTextMessage(MusicSearchActivity.provider, null, this.message, null, null);
    }
}
