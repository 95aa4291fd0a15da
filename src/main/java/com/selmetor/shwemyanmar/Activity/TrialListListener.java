/*
 * Receives the trial list for the activity's imei and phoneNumber, caches its text in
 * SharedPreferences and rebuilds HomeActivity.trialItems through parseTrials. Once trials have
 * loaded, a response equal to the cached text returns early.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class TrialListListener implements Response.Listener {
   final HomeActivity activity;

   TrialListListener(HomeActivity homeActivity) {
      activity = homeActivity;
   }

   @Override
   public void onResponse(Object response) {
      JSONArray array = (JSONArray) response;

      Log.d("JSON ARRAY RESPONSE", array.toString());

      if (array != null) {

         if (activity.debugEnabled)
            Toast.makeText(activity, "Trial List >> " + array.toString(), Toast.LENGTH_SHORT).show();

         if (activity.trialLoaded) {
            // The key is the trial_list text followed by activity.imei and activity.phoneNumber,
            // so each imei and phoneNumber pair has its own cached copy and its own comparison.
            String prev = HomeActivity.prefs.getString(activity.getResources().getString(R.string.trial_list) + activity.imei + activity.phoneNumber, null);
            if (prev != null && prev.equals(array.toString())) {
               return;
            }
         }

         SharedPreferences.Editor prefsEditor = HomeActivity.prefs.edit();
         prefsEditor.putString(activity.getResources().getString(R.string.trial_list) + activity.imei + activity.phoneNumber, array.toString());
         prefsEditor.commit();
         activity.trialLoaded = true;
         HomeActivity.trialItems.clear();

         activity.parseTrials(array);
      }
   }
}
