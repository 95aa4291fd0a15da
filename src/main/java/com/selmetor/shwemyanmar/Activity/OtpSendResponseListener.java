/*
 * Volley success callback for the OTP send request. It casts the response to a JSONObject, closes
 * the progress dialog and reads the status field. When status is the string "true", it stores
 * reply_header as the primary sender and shows a confirmation that names the phone. Any other
 * value shows an error text and a dialog whose Try Again button calls sendOtp again with the same
 * phone and code through OtpTryAgainListener.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.ProgressDialog;
import android.text.Html;
import android.widget.TextView;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;
import com.selmetor.shwemyanmar.util.PreliminaryGuide;

import org.json.JSONException;
import org.json.JSONObject;

final class OtpSendResponseListener implements Response.Listener {
    
    final String code;
    final OTPActivity activity;
    final ProgressDialog dialog;
    final String phone;
    
    OtpSendResponseListener(OTPActivity activity, ProgressDialog dialog, String phone, String code) {
        this.activity = activity;
        this.dialog = dialog;
        this.phone = phone;
        this.code = code;
    }
    
    @Override
    public final void onResponse(Object result) {
        JSONObject jsonResponse = (JSONObject) result;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        
        try {
            // A missing status key throws JSONException, which the outer catch swallows, so only
            // the dismissed progress dialog changes.
            if (jsonResponse.getString("status").equals("true")) {
            
                // A missing reply_header is skipped by this inner catch, so the confirmation text
                // is still shown without storing a sender.
                try {
                    String header = jsonResponse.getString("reply_header");
                    PreliminaryGuide guide = new PreliminaryGuide(activity.getApplicationContext());
                    guide.prefKey = PreliminaryGuide.PRIMARY_SENDER_KEY;
                    guide.setValue(header);
                } catch (JSONException ignored) {
                
                }
            
                // The phone number is wrapped in a font tag and rendered through Html.fromHtml, so
                // it shows in colour inside the message.
                String textSmsSent = "\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1000\u102f\u1012\u1039\u1000\u102f\u102d " +
                        "<font color=" + "#f33968" + ">" +
                        "(" + phone + ")" +
                        "</font>" + " \u101e\u102f\u102d\u1094 \u1031\u1015\u1038\u1015\u102f\u102d\u1094\u107f\u1015\u102e\u1038\u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039";
                activity.<TextView>findViewById(R.id.confirmationTxt)
                        .setText(Html.fromHtml(textSmsSent));
            } else {
                activity.<TextView>findViewById(R.id.confirmationTxt).setText("Error sending OTP code..");
                android.support.v7.app.AlertDialog.Builder alert =
                        new AlertDialogBuilder(activity).setMessage("Unable to send OTP code to " + phone + ".")
                                .setPositiveButton("Try Again", new OtpTryAgainListener(this));
                alert.setOnCancelListener(new OtpCancelListener(this));
                alert.show();
            }
            
        } catch (JSONException ignored) {
            
        }
    }
}
