/*
 * Handles a failed trial detail request: it logs the error, dismisses the progress dialog,
 * switches to the empty view, and shows the message only when showErrorToast is set.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class TrialDetailErrorListener implements Response.ErrorListener {
    final TrialDetailActivity activity;

    TrialDetailErrorListener(TrialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());

        // The null and isShowing checks let this run when no dialog was created or it has already
        // closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();

        //display empty body
        activity.updateEmptyView();

        if(activity.showErrorToast)
            Toast.makeText(activity.getApplicationContext(),
                    "Error Trial >> " + error.getMessage(),
                    Toast.LENGTH_SHORT).show();
    }
}
