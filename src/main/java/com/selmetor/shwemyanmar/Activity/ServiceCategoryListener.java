/*
 * Receives the service categories, stores their text in SharedPreferences under the
 * service_category key and rebuilds HomeActivity.serviceCategories through parseServiceCategories.
 * When categories are already loaded, an unchanged response returns early. With debugging on, the
 * raw array is shown in a toast followed by " Finish".
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class ServiceCategoryListener implements Response.Listener {
    final HomeActivity activity;

    ServiceCategoryListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        Log.d("JSON ARRAY RESPONSE", array.toString());
        if (array != null) {
            if (activity.debugEnabled) {
                Toast.makeText(activity, array.toString() + " Finish", Toast.LENGTH_SHORT).show();
            }
            // While categoriesLoaded is false the stored text is not consulted, so a response that
            // matches it is still stored and parsed.
            if (HomeActivity.categoriesLoaded) {
                String prev = HomeActivity.prefs.getString(activity.getResources().getString(R.string.service_category), null);

                if (prev != null && prev.equals(array.toString())) {
                    return;
                }
            }

            SharedPreferences.Editor prefsEditor = HomeActivity.prefs.edit();
            prefsEditor.putString(activity.getResources().getString(R.string.service_category), array.toString());
            prefsEditor.commit();
            activity.categoriesLoaded = true;
            HomeActivity.serviceCategories.clear();
            activity.parseServiceCategories(array);
        }
    }
}
