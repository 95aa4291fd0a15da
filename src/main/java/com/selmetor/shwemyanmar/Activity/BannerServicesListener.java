/*
 * Receives the banner list as a JSON array, stores its text in SharedPreferences under the
 * banner_services key and rebuilds HomeActivity.banners through parseBanners. Once banners have
 * loaded, a response identical to the stored text is ignored, so the list is not cleared and
 * reparsed for nothing.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class BannerServicesListener implements Response.Listener {
   final HomeActivity activity;

   BannerServicesListener(HomeActivity homeActivity) {
      activity = homeActivity;
   }

   @Override
   public void onResponse(Object response) {
      JSONArray array = (JSONArray) response;
      Log.d("JSON ARRAY RESPONSE", array.toString());
      if (array != null) {
         if (HomeActivity.bannersLoaded) {
            String prev = HomeActivity.prefs.getString(activity.getResources().getString(R.string.banner_services), null);
            if (prev != null && prev.equals(array.toString())) {
               return;
            }
         }

         SharedPreferences.Editor prefsEditor = HomeActivity.prefs.edit();
         prefsEditor.putString(activity.getResources().getString(R.string.banner_services), array.toString());
         prefsEditor.commit();
         // Set before parsing so later responses go through the duplicate check.
         activity.bannersLoaded = true;
         HomeActivity.banners.clear();
         activity.parseBanners(array);
      }
   }
}
