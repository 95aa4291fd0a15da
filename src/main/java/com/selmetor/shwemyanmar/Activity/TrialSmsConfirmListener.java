/*
 * Positive-button action of the trial alert from ShowTrialInfoClickListener. It checks SEND_SMS
 * permission, then sends the activity's smsText to "8205" through the default SmsManager. It
 * reaches the activity through its parent listener.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.telephony.SmsManager;
import android.view.View;

import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;

final class TrialSmsConfirmListener implements DialogInterface.OnClickListener {

    private final ShowTrialInfoClickListener parent;
    private final View view;

    TrialSmsConfirmListener(final ShowTrialInfoClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without permission, it only requests SEND_SMS with request code 2; nothing is sent on
        // this press.
        if ( !TrialDetailActivity.hasSmsPermission(parent.activity) )
            ActivityCompat.requestPermissions(parent.activity, new String[]{Manifest.permission.SEND_SMS}, 2);
        else {
            // A null or empty smsText shows an alert in the clicked view's context instead of
            // sending.
            if( parent.activity.smsText != null && !parent.activity.smsText.equals("")) {

                SmsManager.getDefault().sendTextMessage("8205", null, "" + parent.activity.smsText, null, null);

            }
            else    new AlertDialogBuilder(view.getContext()).setMessage("There is no internet connection.").setPositiveButton("Ok",new NoOpCancelListener(TrialSmsConfirmListener.this)).show();

        }
    }
}
