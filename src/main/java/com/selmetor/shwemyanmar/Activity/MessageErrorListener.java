/*
 * Error callback for the message request; it writes the error message to the Volley debug log and
 * shows it in a short toast only when debugging is enabled, changing no other state.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class MessageErrorListener implements Response.ErrorListener {
   final HomeActivity activity;

   MessageErrorListener(HomeActivity homeActivity) {
      activity = homeActivity;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());
      if (activity.debugEnabled)
         Toast.makeText(activity.getApplicationContext(), "Error Msg >> " + error.getMessage(), Toast.LENGTH_SHORT).show();
   }
}
