/*
 * Receives the support data, stores its text in SharedPreferences under the support key and hands
 * it to parseSupport. After support has loaded, a response equal to the stored text returns early.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class SupportListener implements Response.Listener {
    final HomeActivity activity;

    SupportListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        Log.d("JSON ARRAY RESPONSE", array.toString());
        if (array != null) {
            if (activity.debugEnabled) {
                Toast.makeText(activity, "Support >> " + array.toString(), Toast.LENGTH_SHORT).show();
            }

            // The comparison uses the array's string form, so the same entries in a different
            // order count as new data.
            if (HomeActivity.supportLoaded) {
                String prev = HomeActivity.prefs.getString(activity.getResources().getString(R.string.support), null);
                if (prev != null && prev.equals(array.toString())) {
                    return;
                }
            }
            SharedPreferences.Editor prefsEditor = HomeActivity.prefs.edit();
            prefsEditor.putString(activity.getResources().getString(R.string.support), array.toString());
            prefsEditor.commit();
            // Unlike the banner or hot-news listeners, this one clears no shared list before
            // parseSupport; the array is passed on as received.
            activity.supportLoaded = true;
            activity.parseSupport(array);

        }
    }
}
