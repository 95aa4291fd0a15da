/*
 * Error callback for the short-code request: it logs the Volley message, closes the activity's
 * progressDialog if it is showing, and toasts the error text only when showErrorToast is set.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ShortCodeErrorListener implements Response.ErrorListener {
    final ExtraCategoryActivity activity;
    ShortCodeErrorListener(ExtraCategoryActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onErrorResponse(VolleyError error) {
        com.android.volley.VolleyLog.d("VOLLEY ERROR", new StringBuilder("Error: ").append(error.getMessage()).toString());
        // This is the activity's shared progressDialog, which ShortCodeResponseListener also
        // closes on success.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (activity.showErrorToast) {
            Toast.makeText(activity.getApplicationContext(), new StringBuilder("Error ShortCode >> ").append(error.getMessage()).toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
