/*
 * Error callback for the trial-list request; it logs the message to the Volley debug log and, with
 * debugging on, shows it in a toast, leaving trialItems and the cached trial list unchanged.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class TrialErrorListener implements Response.ErrorListener {
    final HomeActivity activity;

    TrialErrorListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());
        if (activity.debugEnabled)
            Toast.makeText(activity.getApplicationContext(), "Error Trial >> " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
