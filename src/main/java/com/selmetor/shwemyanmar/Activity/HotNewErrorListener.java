/*
 * Error callback for the hot-news request; it logs the error to the Volley debug log and, with
 * debugging on, toasts the message, leaving the hot-news list and its cache as they were.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class HotNewErrorListener implements Response.ErrorListener {
   final HomeActivity activity;

   HotNewErrorListener(HomeActivity homeActivity) {
      activity = homeActivity;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());
      if (activity.debugEnabled)
         Toast.makeText(activity.getApplicationContext(), "Error Hot News >> " + error.getMessage(), Toast.LENGTH_SHORT).show();
   }
}
