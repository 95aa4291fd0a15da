/*
 * Handles a network reply for the announcement screen by treating it as a JSON array, logging it
 * and closing the activity's progress dialog. While the activity's loaded flag is false, the reply
 * is always saved in preferences under the hot_new key and parsed. After that, a reply is saved
 * and parsed only when its text differs from the saved copy, so an unchanged feed leaves the list
 * alone.
 */
package com.selmetor.shwemyanmar.Activity;

import android.util.Log;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class AnnouncementListener implements Response.Listener {
    final AnnouncementActivity activity;

    AnnouncementListener(AnnouncementActivity announcementactivity) {
        activity = announcementactivity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONArray jsonarray = (JSONArray) obj;
        Log.d("JSON ARRAY RESPONSE", jsonarray.toString());
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        if (jsonarray != null) {
            if (!activity.loaded) {
                android.content.SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString(activity.getResources().getString(R.string.hot_new), jsonarray.toString());
                editor.commit();
                activity.loaded = true;
                // newsList is static on the activity, so it is emptied first and parseNews starts
                // from an empty list.
                AnnouncementActivity.newsList.clear();
                activity.parseNews(jsonarray);
            } else {
                String cached = activity.prefs.getString(activity.getResources().getString(R.string.hot_new), null);
                // Replies are compared by their full JSON text, and a missing saved copy counts as
                // changed.
                if (cached == null || !cached.equals(jsonarray.toString())) {
                    android.content.SharedPreferences.Editor editor = activity.prefs.edit();
                    editor.putString(activity.getResources().getString(R.string.hot_new), jsonarray.toString());
                    editor.commit();
                    activity.loaded = true;
                    AnnouncementActivity.newsList.clear();
                    activity.parseNews(jsonarray);
                }
            }
        }
    }
}
