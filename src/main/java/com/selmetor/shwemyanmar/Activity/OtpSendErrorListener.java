package com.selmetor.shwemyanmar.Activity;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.android.volley.r;
import com.android.volley.w;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;

final class OtpSendErrorListener implements r.a_2 {
    
    final String code;
    final OTPActivity activity;
    final ProgressDialog dialog;
    final String phone;
    
    OtpSendErrorListener(OTPActivity activity, ProgressDialog dialog, String phone, String code) {
        this.activity = activity;
        this.dialog = dialog;
        this.phone = phone;
        this.code = code;
    }
    
    @Override
    public final void a(w response) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        
        activity.<TextView>findViewById(R.id.confirmationTxt).setText("Connection Error ..");
        
        new AlertDialogBuilder(activity)
                .c("Unknown network error has occur.")
                .b("Try Again", new OtpErrorRetryListener(this))
                .a()
                .c();
    }
}
