/*
 * Handles the server's reply to a subscription request. It closes the progress dialog it was
 * given, reads status and message from the first object of the JSON array, and shows the outcome
 * in an alert with an OK button.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubscribeResponseListener implements Response.Listener {

    private final SMSSubscribeActivity activity;
    private final ProgressDialog dialog;

    SubscribeResponseListener(final SMSSubscribeActivity activity, final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray responseJson = (JSONArray) response;
        Log.d("JSON ARRAY RESPONSE", responseJson.toString());
        // The dialog is dismissed before the null check, so it closes for every response.
        dialog.dismiss();
        if(responseJson!=null) {
            // Both values start empty. If the first object or either field is missing, the
            // JSONException is caught and any value read before the failure is kept.
            String status = "";String message="";
            try {
                JSONObject object = responseJson.getJSONObject(0);
                status = object.getString("status");
                message = object.getString("message");

            } catch (JSONException e) {

            }


            AlertDialogBuilder alert = new AlertDialogBuilder(activity);
            // Only the exact status "true" shows the fixed success text; any other status,
            // including an empty one, shows the server's message, which may itself be empty.
            String finalmessage = status.equals("true")?"\u1021\u1001\u1019\u1032\u1037\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101a\u1030\u103b\u1001\u1004\u1039\u1038 \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b\u101e\u100a\u1039":message;
            alert.setMessage(finalmessage);
            alert.setPositiveButton("OK", new SubscribeOkClickListener(SubscribeResponseListener.this));
            alert.show();
        }
    }


}
