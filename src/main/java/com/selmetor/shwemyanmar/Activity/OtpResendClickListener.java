package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class OtpResendClickListener implements View.OnClickListener {
    
    final OTPActivity activity;
    
    OtpResendClickListener(OTPActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        activity.showStep(0);
    }
}
