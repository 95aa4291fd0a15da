/*
 * Compares the entered code with the activity's otpCode as strings. A match finishes with the
 * phone, and anything else shows the wrong-code state.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class OtpVerifyClickListener implements View.OnClickListener {
    
    final OTPActivity activity;
    
    OtpVerifyClickListener(OTPActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        if (activity.validationEditText.getUnmaskedText().equals("" + activity.otpCode)) {
            activity.finishWithPhone();
        } else {
            activity.showWrongCode();
        }
    }
}
