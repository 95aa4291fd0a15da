package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

final class SendSmsFieldListener implements DialogInterface.OnClickListener {
    final MusicSearchActivity activity;

    SendSmsFieldListener(MusicSearchActivity musicSearchActivity) {
        this.activity = musicSearchActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Reads smsBody when the button is tapped, not when the dialog was built, so the current
        // value is sent.
        SmsManager.getDefault().sendTextMessage(MusicSearchActivity.provider, null, this.activity.smsBody, null, null);
    }
}
