/*
 * Sends the stored message as a text SMS to phoneNumber through the default SmsManager, then
 * finishes VASConfirmDialog. No sent or delivery intents are given, so the send's outcome is not
 * reported.
 */
package com.selmetor.shwemyanmar.Activity;

import android.telephony.SmsManager;
import android.view.View;

final class VASSendSmsListener implements View.OnClickListener {
    final VASConfirmDialog dialog;
    final String message;
    final String phoneNumber;

    VASSendSmsListener(VASConfirmDialog dialog, String phoneNumber,String message) {
        this.dialog = dialog;
        this.phoneNumber = phoneNumber;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        SmsManager.getDefault().sendTextMessage(phoneNumber,
                null,
                message,
                null,
                null);
        dialog.finish();
    }
}
