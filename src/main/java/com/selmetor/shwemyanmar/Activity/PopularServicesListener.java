/*
 * Receives the popular services list, stores its text in SharedPreferences under the
 * popular_services key and rebuilds HomeActivity.popularServices through parsePopularServices.
 * Once services have loaded, a response equal to the stored text returns early, so the list is not
 * cleared and reparsed.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class PopularServicesListener implements Response.Listener {
    final HomeActivity activity;

    PopularServicesListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        Log.d("JSON ARRAY RESPONSE", array.toString());
        if (array != null) {
            if (activity.debugEnabled) {
                Toast.makeText(activity, "Popular >> " + array.toString(), Toast.LENGTH_SHORT).show();
            }

            if (HomeActivity.servicesLoaded) {
                String prev = HomeActivity.prefs.getString(activity.getResources().getString(R.string.popular_services), null);
                if (prev != null && prev.equals(array.toString())) {
                    return;
                }
            }
            // commit writes synchronously, so the stored text is in place before the loaded flag
            // is set and the list is emptied for the new array.
            SharedPreferences.Editor prefsEditor = HomeActivity.prefs.edit();
            prefsEditor.putString(activity.getResources().getString(R.string.popular_services), array.toString());
            prefsEditor.commit();
            activity.servicesLoaded = true;
            HomeActivity.popularServices.clear();
            activity.parsePopularServices(array);
        }
    }
}
