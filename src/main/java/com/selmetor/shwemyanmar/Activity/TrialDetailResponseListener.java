/*
 * Handles the trial detail JSON. It dismisses the progress dialog and saves the text in prefs
 * under the trial_detail string followed by category, date, phoneNumber and imei. It then marks
 * the activity through markFromCache and reloads messages from the array.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class TrialDetailResponseListener implements Response.Listener<JSONArray> {
    final TrialDetailActivity activity;

    TrialDetailResponseListener(TrialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONArray response) {
        Log.d("JSON ARRAY RESPONSE", response.toString());

        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();

        if (response != null) {

            if(activity.showErrorToast)
                Toast.makeText(activity,
                        "Trial Detail >> " + response.toString(),
                        Toast.LENGTH_SHORT).show();

            // When fromCache is set and the saved text equals the response, the method returns
            // before saving or touching messages, so an unchanged reply keeps the current list.
            if (activity.fromCache) {
                String cache = TrialDetailActivity.prefs.getString("" + activity.getResources().getString(R.string.trial_detail) + activity.category + activity.date + activity.phoneNumber + activity.imei, null);
                if (cache != null && cache.equals(response.toString()))
                    return;
            }

            SharedPreferences.Editor editor = TrialDetailActivity.prefs.edit();
            editor.putString("" + activity.getResources().getString(R.string.trial_detail) + activity.category + activity.date + activity.phoneNumber + activity.imei, response.toString());
            editor.commit();
            TrialDetailActivity.markFromCache(activity);

            //set trial
            activity.messages.clear();
            // Because messages was just cleared, loadMessages rebuilds the list rather than adding
            // to it.
            activity.loadMessages(response);
        }
    }
}
