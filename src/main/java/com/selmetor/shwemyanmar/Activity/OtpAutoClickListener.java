/*
 * Dialog button handler in the lucky draw that opens OTPActivity with OTP type "2" and the entered
 * phone number passed under the OTYAuto extra, for a result under request code 1.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.selmetor.shwemyanmar.R;

final class OtpAutoClickListener implements DialogInterface.OnClickListener {
    final LuckyDrawActivity activity;

    OtpAutoClickListener(LuckyDrawActivity luckyDrawActivity) {
        this.activity = luckyDrawActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The application context is enough to build the intent; the start goes through the
        // activity so the result returns to it.
        Intent intent = new Intent(this.activity.getApplicationContext(), OTPActivity.class);
        intent.putExtra(this.activity.getResources().getString(R.string.OTPType), "2");
        // The number is "+959" followed by the text of phoneEditText.getUnmaskedText(), e.g. "9123456" becomes
        // "+9599123456".
        intent.putExtra(this.activity.getResources().getString(R.string.OTYAuto), "+959" + LuckyDrawActivity.phoneEditText.getUnmaskedText().toString());
        this.activity.startActivityForResult(intent, 1);
    }
}
