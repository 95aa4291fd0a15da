/*
 * Error callback for the popular-services request; it logs the message to the Volley debug log
 * and, with debugging on, shows it in a toast, leaving HomeActivity.popularServices and its cache
 * unchanged.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class PopularErrorListener implements Response.ErrorListener {
    final HomeActivity activity;

    PopularErrorListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());
        if (activity.debugEnabled) {
            Toast.makeText(activity.getApplicationContext(), "Popular Error " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
