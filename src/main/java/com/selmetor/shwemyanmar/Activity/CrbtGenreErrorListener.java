/*
 * Error callback for the CRBT genre request; it logs the error message to the Volley debug log and
 * the full error at info level, and changes no state.
 */
package com.selmetor.shwemyanmar.Activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class CrbtGenreErrorListener implements Response.ErrorListener {
    final HomeActivity activity;

    CrbtGenreErrorListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("CRBT GENRE ERROR", "Error: " + error.getMessage());
        Log.i("CRBT GENRE ERROR", String.valueOf(error));
    }
}
