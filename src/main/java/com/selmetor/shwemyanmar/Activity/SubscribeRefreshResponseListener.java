package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;

/**
 * Handles a refreshed service list: parses it, caches it, updates the UI, then closes the progress
 * dialog.
 */
final class SubscribeRefreshResponseListener implements Response.Listener {

    private final SMSSubscribeActivity activity;
    private final String serviceKey;

    SubscribeRefreshResponseListener(final SMSSubscribeActivity activity, String serviceKey) {
        this.activity = activity;
        this.serviceKey = serviceKey;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray responseJson = (JSONArray) response;
        Log.d("JSON ARRAY RESPONSE", responseJson.toString());

        if(responseJson!=null) {
            SMSSubscribeActivity.parseServiceList(activity, responseJson);

            SharedPreferences.Editor editor = activity.preferences.edit();
            // Cache key is serviceName + providerName + normalizeKey(serviceKey). For example,
            // "A", "B" and key "k" give "AB" followed by normalizeKey("k").
            editor.putString(activity.serviceName+activity.providerName+SMSSubscribeActivity.normalizeKey(serviceKey), responseJson.toString());

            editor.commit();
            // servicesLoaded is checked before updateUi runs.
            if (!activity.servicesLoaded) activity.showPreliminaryGuide();
            SMSSubscribeActivity.updateUi(activity);

            if(activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        }
    }
}
