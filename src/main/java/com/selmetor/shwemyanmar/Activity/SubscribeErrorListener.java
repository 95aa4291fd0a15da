/*
 * Volley error callback for the service-list request on SMSSubscribeActivity. It logs the error
 * and dismisses the progress dialog if it is showing.
 */
package com.selmetor.shwemyanmar.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class SubscribeErrorListener implements Response.ErrorListener {

    private final SMSSubscribeActivity activity;

    SubscribeErrorListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());

        if(activity.progressDialog.isShowing())  activity.progressDialog.dismiss();
        // The retry alert appears only while no service list has loaded and the resumed flag is
        // set; otherwise a failed request stays silent.
        if(!activity.servicesLoaded && activity.resumed )
            activity.showAlertDialog(activity, "We have encountered some issue",
                "It seem like unknown network error has occurred.", "Try Again", "Cancel");
    }
}
