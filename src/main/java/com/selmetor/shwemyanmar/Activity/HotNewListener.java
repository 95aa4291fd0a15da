/*
 * Receives the hot-news list, stores its text in SharedPreferences under the hot_new key and
 * rebuilds HomeActivity.hotNews through parseHotNews. Once hot news has loaded, a response whose
 * text equals the stored copy returns early and keeps the list unchanged.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class HotNewListener implements Response.Listener {
   final HomeActivity activity;

   HotNewListener(HomeActivity homeActivity) {
      activity = homeActivity;
   }

   @Override
   public void onResponse(Object response) {
      JSONArray array = (JSONArray) response;
      Log.d("JSON ARRAY RESPONSE", array.toString());
      if (array != null) {
         if (activity.debugEnabled)
            Toast.makeText(activity, "Hot New List >> " + array.toString(), Toast.LENGTH_SHORT).show();
         if (HomeActivity.hotNewsLoaded) {
            String prev = HomeActivity.prefs.getString(activity.getResources().getString(R.string.hot_new), null);
            if (prev != null && prev.equals(array.toString())) {
               return;
            }
         }

         SharedPreferences.Editor prefsEditor = HomeActivity.prefs.edit();
         prefsEditor.putString(activity.getResources().getString(R.string.hot_new), array.toString());
         prefsEditor.commit();
         // The loaded flag is set before clearing and parsing, so each later response is compared
         // against the text just committed; the list is emptied before parsing, so entries from
         // the earlier response are dropped.
         activity.hotNewsLoaded = true;
         HomeActivity.hotNews.clear();
         activity.parseHotNews(array);
      }
   }
}
