/*
 * Volley error callback for HomeActivity's genre request.
 */
package com.selmetor.shwemyanmar.Activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

/**
 * Logs a failed genre request through both VolleyLog and Log.i. No list or cached entry is
 * changed.
 */
final class MusicGenreErrorListener implements Response.ErrorListener {
    final HomeActivity activity;

    MusicGenreErrorListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // String concatenation turns a null getMessage() into the text "Error: null", so this line
        // does not throw on a message-less error.
        VolleyLog.d("CRBT GENRE ERROR", "Error: " + error.getMessage());
        // String.valueOf prints the error's toString(), which includes its class name, and writes
        // "null" for a null error.
        Log.i("CRBT GENRE ERROR", String.valueOf(error));
    }
}
