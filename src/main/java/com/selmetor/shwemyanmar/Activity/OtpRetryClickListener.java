/*
 * Handles the resend button. When the network checker reports a connection, it asks the activity
 * to generate and send a new OTP. Otherwise it shows a no-connection alert and sends nothing.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;

final class OtpRetryClickListener implements View.OnClickListener {
    
    final OTPActivity activity;
    
    OtpRetryClickListener(OTPActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        if (activity.networkChecker.isConnected()) {
            activity.generateAndSendOtp();
        } else {
            new AlertDialogBuilder(view.getContext())
                    .setTitle("Oops ..")
                    .setMessage("There is no internet connection available. Try again later.")
                    .setPositiveButton("Ok", null)
                    .show();
        }
    }
}
