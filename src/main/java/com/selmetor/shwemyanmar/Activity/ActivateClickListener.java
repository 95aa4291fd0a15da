/*
 * Handles the activate button on the SMS subscribe screen: it checks connectivity, gets and stores
 * the device IMEI, and then either starts OTPActivity to get a phone number or shows a trial
 * dialog. All state lives in the activity's imei, phoneNumber, launchMode and preferences fields,
 * which this listener reads and writes.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;

final class ActivateClickListener implements View.OnClickListener {

    private final SMSSubscribeActivity activity;

    ActivateClickListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no connection it shows an alert and returns before any IMEI or number check.
        if ( !activity.networkUtil.isConnected() ) {
            new AlertDialogBuilder(v.getContext()).setTitle("Oops ..").setMessage("There is no internet connection available. Try again later.").setPositiveButton("Ok", null).show();
            return;
        }
        // With no IMEI held, it reads one only if phone state permission is granted; otherwise it
        // requests READ_PHONE_STATE and SEND_SMS with request code 3 and does nothing more on this
        // click.
        if ( activity.imei == null ) {
            if ( activity.hasPhoneStatePermission() ) {
                TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId can return null; then this click ends here and imei stays null, so
                // the next click tries again.
                activity.imei = manager.getDeviceId();
                if ( activity.imei != null ) {
                    SharedPreferences.Editor editor = activity.preferences.edit();
                    editor.putString(activity.getResources().getString(R.string.IMEI), activity.imei);
                    // commit writes the IMEI synchronously under the key from the IMEI string
                    // resource.
                    editor.commit();
                    // launchMode 1 shows the confirm dialog with the activity as context; any
                    // other value shows the trial dialog with the view's context.
                    if ( activity.phoneNumber != null ) {
                        if (activity.launchMode == 1) activity.showTrialConfirmDialog(activity);
                        else activity.showTrialDialog(v.getContext());
                    }
                    else {
                        // With no phone number yet, it starts OTPActivity for a result with
                        // request code 0, OTPType "1" and an empty OTYAuto extra.
                        Intent intent = new Intent(activity.getApplicationContext(), OTPActivity.class);
                        intent.putExtra(activity.getResources().getString(R.string.OTPType), "1");
                        intent.putExtra(activity.getResources().getString(R.string.OTYAuto), "");
                        activity.startActivityForResult(intent, 0);
                    }
                }
            } else ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS  }, 3);
        }
        else if ( activity.phoneNumber == null ) {
            // This is the same OTP launch, for when the IMEI is already known but there is no
            // phone number.
            Intent intent = new Intent(activity.getApplicationContext(), OTPActivity.class);
            intent.putExtra(activity.getResources().getString(R.string.OTPType), "1");
            intent.putExtra(activity.getResources().getString(R.string.OTYAuto), "");
            activity.startActivityForResult(intent, 0);
        }
        else {
            // When both IMEI and number are known, it goes straight to the trial dialog, chosen by
            // launchMode as above.
            if (activity.launchMode == 1) activity.showTrialConfirmDialog(activity);
            else activity.showTrialDialog(v.getContext());
        }
    }
}
