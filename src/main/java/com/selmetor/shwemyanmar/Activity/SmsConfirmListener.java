/*
 * Dialog button handler that sends the message given at construction as one text to the short code
 * 7979. It passes no sent or delivery intents, so success or failure is not reported back.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

final class SmsConfirmListener implements DialogInterface.OnClickListener {
    final CRBTSongBuyActivity activity;
    final String message;

    SmsConfirmListener(CRBTSongBuyActivity crbtSongBuyActivity, String str) {
        this.activity = crbtSongBuyActivity;
        this.message = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        SmsManager manager = SmsManager.getDefault();
        manager.sendTextMessage("7979", null, message, null, null);
    }
}
