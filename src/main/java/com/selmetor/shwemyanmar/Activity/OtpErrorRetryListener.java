/*
 * Try Again button of the network-error dialog; it calls sendOtp again with the same phone and
 * code that the failed request used.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

final class OtpErrorRetryListener implements DialogInterface.OnClickListener {
    
    final OtpSendErrorListener parent;
    
    OtpErrorRetryListener(OtpSendErrorListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        parent.activity.sendOtp(parent.phone, parent.code);
    }
}
