/*
 * Back button of OTPActivity. Each tap hands step 0 to showStep, whichever step is currently
 * showing.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class OtpBackClickListener implements View.OnClickListener {
    
    final OTPActivity activity;
    
    OtpBackClickListener(OTPActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        activity.showStep(0);
    }
}
