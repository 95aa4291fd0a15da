/*
 * Dialog button that texts the activity's provider. Unlike SmsConfirmDialogListener, it builds the
 * body itself when clicked, from the activity's keyword and code joined by a space.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

final class SmsSendDialogListener implements DialogInterface.OnClickListener {
    
    final MusicSongChooseActivity activity;
    
    SmsSendDialogListener(MusicSongChooseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(activity.provider, null, activity.keyword + " " + activity.code, null, null);
    }
}
