/*
 * Volley error callback for the OTP send request. It closes the progress dialog and sets the
 * confirmation text to a connection error. It then offers a retry that reuses the stored phone and
 * code through OtpErrorRetryListener.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;

final class OtpSendErrorListener implements Response.ErrorListener {
    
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
    public final void onErrorResponse(VolleyError response) {
        // Dismisses the dialog only while it is still showing, so a dialog that was already closed
        // is left alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        
        activity.<TextView>findViewById(R.id.confirmationTxt).setText("Connection Error ..");
        
        // The dialog cannot be cancelled, so the retry button is the only way to close it.
        new AlertDialogBuilder(activity)
                .setMessage("Unknown network error has occur.")
                .setPositiveButton("Try Again", new OtpErrorRetryListener(this))
                .setNotCancelable()
                .show();
    }
}
