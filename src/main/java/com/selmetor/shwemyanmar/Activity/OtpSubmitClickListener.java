/*
 * Handles the submit button on the phone step. It first rejects a number whose unmasked text is
 * too short. If the device is online, it shows a dialog that repeats the number after a +959
 * prefix, and the dialog's positive button moves to step 1 through OtpDialogOkListener. If
 * offline, it shows a no-connection alert instead.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;

final class OtpSubmitClickListener implements View.OnClickListener {
    
    final OTPActivity activity;
    
    OtpSubmitClickListener(OTPActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Uses the unmasked text, so mask characters do not count toward the length. For example,
        // "12345" has length 5 and is rejected, while "123456" passes.
        if (activity.phoneEditText.getUnmaskedText().length() <= 5) {
            new AlertDialogBuilder(view.getContext())
                    .setMessage("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039 \u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1019\u1088\u1019\u103d\u102c\u1038\u101a\u103c\u1004\u1039\u1038\u1031\u1014\u1015\u102b\u101e\u100a\u1039\u104b \u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039 \u1019\u103d\u1014\u1039\u1000\u1014\u1039\u1005\u103c\u102c\u101b\u102f\u102d\u1000\u1039\u1011\u100a\u1039\u1037\u1015\u102b\u104b")
                    .setPositiveButton("Ok", null)
                    .show();
            // Returns early so a rejected number never reaches the network check.
            return;
        }
        if (activity.networkChecker.isConnected()) {
            // This method only shows the dialog and sends no request itself; moving on needs the
            // user to confirm.
            new AlertDialogBuilder(view.getContext())
                    .setMessage("\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1000\u102f\u1012\u1039\u1000\u102f\u102d (+959" +
                            activity.phoneEditText.getUnmaskedText() +
                            ") \u101e\u102f\u102d\u1094 \u1031\u1015\u1038\u1015\u102f\u102d\u1094\u1019\u100a\u1039\u103b\u1016\u1005\u1039\u101e\u103b\u1016\u1004\u1039\u1037 \u101a\u1001\u102f \u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102f\u102d \u1021\u101e\u1036\u102f\u1038\u103b\u1015\u1033\u1031\u1014\u101e\u100a\u1039\u1019\u103d\u102c \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b")
                    .setPositiveButton("\u1031\u101e\u1001\u103a\u102c\u101e\u100a\u1039", new OtpDialogOkListener(this))
                    .show();
            return;
        } else {
            new AlertDialogBuilder(view.getContext())
                    .setTitle("Oops ..")
                    .setMessage("There is no internet connection available. Try again later.")
                    .setPositiveButton("Ok", null)
                    .show();
        }
    }
}
