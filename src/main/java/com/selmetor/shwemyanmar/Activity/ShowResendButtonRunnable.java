/*
 * Makes the OTP screen's resend button visible when run; because it changes a view, it has to run
 * on the main thread.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

import com.selmetor.shwemyanmar.R;

final class ShowResendButtonRunnable implements Runnable {
    
    final OTPActivity activity;
    
    ShowResendButtonRunnable(OTPActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.findViewById(R.id.btnResend).setVisibility(View.VISIBLE);
    }
}
