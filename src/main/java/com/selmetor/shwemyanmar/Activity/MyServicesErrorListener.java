/*
 * Error callback for the services request: it logs the Volley message, closes the progress dialog
 * passed in at construction if it is open, and shows the error in a short toast only when
 * showErrorToast is set.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MyServicesErrorListener implements Response.ErrorListener {
    final ExtraCategoryActivity activity;
    /**
     * This is the dialog shown for this request, held here rather than read from the activity.
     */
    final ProgressDialog dialog;

    MyServicesErrorListener(ExtraCategoryActivity activity,ProgressDialog progressDialog) {
        this.activity = activity;
        this.dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        com.android.volley.VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (activity.showErrorToast) {
            Toast.makeText(activity.getApplicationContext(), "Error MyServices >> " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
