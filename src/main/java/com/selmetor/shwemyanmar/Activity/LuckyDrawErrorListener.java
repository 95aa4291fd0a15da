/*
 * Handles a failed lucky-draw request by hiding the progress dialog shown for it and asking the
 * user, in a long toast, to try again later.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LuckyDrawErrorListener implements Response.ErrorListener {
    final LuckyDrawActivity activity;
    final ProgressDialog dialog;

    LuckyDrawErrorListener(LuckyDrawActivity luckyDrawActivity, ProgressDialog progressDialog) {
        this.activity = luckyDrawActivity;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // hide() rather than dismiss(), so the dialog object stays attached to the activity.
        this.dialog.hide();
        Toast.makeText(this.activity, "Unable to request lucky draw now .. Please try again later.", Toast.LENGTH_LONG).show();
    }
}
