/*
 * Handles a service-list response for SMSSubscribeActivity. It parses the list into the activity,
 * caches the raw JSON in preferences, and on the first successful load shows the preliminary
 * guide. servicesLoaded is shared with SubscribeErrorListener, which stops showing its retry alert
 * once this listener sets the flag.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;

final class SubscribeRefreshResponseListener implements Response.Listener {

    private final SMSSubscribeActivity activity;
    /**
     * serviceKey is used only in the cache key, with its first character stripped.
     */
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
            // Parsing happens before the cache write, so the activity shows this response whether
            // or not it was cached before.
            activity.parseServiceList(responseJson);

            SharedPreferences.Editor editor = activity.preferences.edit();
            // Cache key is serviceName + seller + stripFirstChar(serviceKey). For example,
            // "A", "B" and key "Zk" give "ABk".
            editor.putString(activity.serviceName+activity.seller+SMSSubscribeActivity.stripFirstChar(serviceKey), responseJson.toString());

            editor.commit();
            // servicesLoaded is checked before it is set.
            if (!activity.servicesLoaded) activity.showPreliminaryGuide();
            activity.servicesLoaded = true;

            // The progress dialog is closed only after parsing and caching, and only if it is
            // still showing.
            if(activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        }
    }
}
