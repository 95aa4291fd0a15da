/*
 * Try Again button of the send-failure dialog; it calls sendOtp again with the phone and code held
 * by the response listener that built the dialog.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

final class OtpTryAgainListener implements DialogInterface.OnClickListener {
    
    final OtpSendResponseListener parent;
    
    OtpTryAgainListener(OtpSendResponseListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        parent.activity.sendOtp(parent.phone, parent.code);
    }
}
