package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

final class CRBTArtistSmsDialogListener implements DialogInterface.OnClickListener {
    final String message;

    CRBTArtistSmsDialogListener(String message) {
        this.message = message;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The stored message is the SMS body and defaultCode the destination; which button was
        // pressed is not checked.
        SmsManager.getDefault().sendTextMessage(CRBTArtistActivity.defaultCode,
                null, message, null, null);
    }
}
