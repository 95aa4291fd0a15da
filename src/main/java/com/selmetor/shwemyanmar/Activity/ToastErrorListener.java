/*
 * Volley error callback for a trial request. It logs the error, shows a short "Cannot request
 * trial." toast on the activity, and then dismisses the progress dialog it was given.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class ToastErrorListener implements Response.ErrorListener {

    private final SMSSubscribeActivity activity;
    private final ProgressDialog dialog;

    ToastErrorListener(final SMSSubscribeActivity activity, final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());
        Toast.makeText(activity, "Cannot request trial.", Toast.LENGTH_SHORT).show();
        // dismiss is called without checking isShowing, unlike SubscribeErrorListener.
        dialog.dismiss();
    }
}
