/*
 * Error callback for an announcement request: it logs the Volley message and closes the activity's
 * progress dialog if it is still open, leaving the screen otherwise unchanged.
 */
package com.selmetor.shwemyanmar.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AnnouncementErrorListener implements Response.ErrorListener {
    final AnnouncementActivity activity;

    AnnouncementErrorListener(AnnouncementActivity announcementActivity) {
        this.activity = announcementActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        com.android.volley.VolleyLog.d("VOLLEY ERROR", new StringBuilder("Error: ").append(error.getMessage()).toString());
        // The isShowing check stops dismiss from being called on a dialog that is already closed.
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
