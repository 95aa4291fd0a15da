/*
 * Volley error callback for the sub-category request. It only logs the error message through
 * VolleyLog.d and leaves the screen and its list unchanged.
 */
package com.selmetor.shwemyanmar.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class SubCategoryErrorListener implements Response.ErrorListener {

    private final SubCategoryActivity activity;

    SubCategoryErrorListener(final SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());
    }
}
