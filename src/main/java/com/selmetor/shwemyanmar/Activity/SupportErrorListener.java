/*
 * Error callback for the support request; it logs the message to the Volley debug log and shows it
 * in a short toast only while debugging is enabled, touching no other state.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class SupportErrorListener implements Response.ErrorListener {
    final HomeActivity activity;

    SupportErrorListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());
        if (activity.debugEnabled) {
            Toast.makeText(activity.getApplicationContext(), "Error Support >> " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
