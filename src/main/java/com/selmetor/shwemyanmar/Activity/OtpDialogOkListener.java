/*
 * Positive button of the phone-number confirmation dialog; it moves the OTP screen to step 1
 * through the activity's showStep.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

final class OtpDialogOkListener implements DialogInterface.OnClickListener {
    
    final OtpSubmitClickListener parent;
    
    OtpDialogOkListener(OtpSubmitClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        parent.activity.showStep(1);
    }
}
