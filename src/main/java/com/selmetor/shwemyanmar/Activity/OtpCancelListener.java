/*
 * Cancel listener for the send-failure dialog; cancelling that dialog runs no code, so the screen
 * stays in its error state with no resend.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

final class OtpCancelListener implements DialogInterface.OnCancelListener {
    
    final OtpSendResponseListener parent;
    
    OtpCancelListener(OtpSendResponseListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    
    }
}
