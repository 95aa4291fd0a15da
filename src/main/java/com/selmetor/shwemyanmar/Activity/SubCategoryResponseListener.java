/*
 * Handles a successful sub-category JSON array response. It compares the response with the copy
 * cached in SharedPreferences, stores it, and rebuilds the list through populateList. Every step
 * goes through SubCategoryActivity's static service, provider, preferences, hasCache and
 * cachedJson fields.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;

final class SubCategoryResponseListener implements Response.Listener {

    private final SubCategoryActivity activity;

    SubCategoryResponseListener(final SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray responseJson = (JSONArray) response;
        Log.d("JSON ARRAY RESPONSE", responseJson.toString());
        if(responseJson!=null) {
            if (SubCategoryActivity.hasCache) {
                // The cache key is service followed by provider; for example, service "S" and
                // provider "P" give "SP".
                SubCategoryActivity.cachedJson = SubCategoryActivity.preferences.getString(SubCategoryActivity.service + SubCategoryActivity.provider, null);
                // If the cached text equals the response exactly, the method returns: nothing is
                // rewritten and the list is not rebuilt.
                if (SubCategoryActivity.cachedJson != null && SubCategoryActivity.cachedJson.equals(responseJson.toString())) return;
            }
            SharedPreferences.Editor editor = SubCategoryActivity.preferences.edit();
            editor.putString(SubCategoryActivity.service + SubCategoryActivity.provider, responseJson.toString());
            editor.commit();
            activity.populateList(responseJson);
        }
    }
}
