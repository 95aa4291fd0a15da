/*
 * Positive button of a confirmation dialog. It texts the message it was built with to the
 * activity's provider number through the default SmsManager. No sent or delivery intents are
 * passed, so no result comes back.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

final class SmsConfirmDialogListener implements DialogInterface.OnClickListener {
    
    final String message;
    final MusicSongChooseActivity activity;
    
    SmsConfirmDialogListener(MusicSongChooseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(activity.provider, null, message, null, null);
    }
}
