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
        if (activity.localStore.isConnected()) {
            activity.generateAndSendOtp();
        } else {
            new AlertDialogBuilder(view.getContext())
                    .b("Oops ..")
                    .c("There is no internet connection available. Try again later.")
                    .b("Ok", null)
                    .c();
        }
    }
}
