/*
 * Dialog button handler that opens OTPActivity for a result with request code 0. It passes "1"
 * under the OTPType key and an empty string under the OTYAuto key, and both key names come from
 * string resources.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.selmetor.shwemyanmar.R;

final class OtpDialogClickListener implements DialogInterface.OnClickListener {
    final ExtraCategoryActivity activity;

    OtpDialogClickListener(ExtraCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity.getApplicationContext(), OTPActivity.class);
        intent.putExtra(activity.getResources().getString(R.string.OTPType), "1");
        intent.putExtra(activity.getResources().getString(R.string.OTYAuto), "");
        // The result returns to the activity's onActivityResult with request code 0.
        activity.startActivityForResult(intent, 0);
    }
}
