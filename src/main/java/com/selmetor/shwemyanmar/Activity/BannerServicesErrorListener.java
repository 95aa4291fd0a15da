/*
 * Error callback for the banner request; it only writes the error message to the Volley debug log,
 * leaving the banner list and any cached banners untouched.
 */
package com.selmetor.shwemyanmar.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class BannerServicesErrorListener implements Response.ErrorListener {
    final HomeActivity activity;

    BannerServicesErrorListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());


    }
}
