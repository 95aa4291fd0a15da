/*
 * Volley callback for the trial list: it caches the JSON array in the service's preferences, then
 * has the service rebuild the static subscription groups from it.
 */
package com.selmetor.shwemyanmar.Broadcastreceiver;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class TrialListResponseListener
    implements Response.Listener
{

    final BackgroundService service;

    TrialListResponseListener(BackgroundService service)
    {
        this.service = service;
    }

    @Override
    public final void onResponse(Object obj)
    {
        JSONArray jsonarray = (JSONArray)obj;
        Log.d("JSON ARRAY RESPONSE", jsonarray.toString());
        if (jsonarray != null)
        {
            SharedPreferences.Editor editor = service.prefs.edit();
            // This key is the trial_list string followed by imei and then phoneNumber, the reverse
            // of the phone/imei order used for trial-detail keys.
            editor.putString((new StringBuilder(String.valueOf(service.getResources().getString(R.string.trial_list)))).append(service.imei).append(service.phoneNumber).toString(), jsonarray.toString());
            editor.commit();
            // Emptied first, so checkSubscriptions starts from an empty shared list for this
            // response.
            BackgroundService.subscriptionGroups.clear();
            BackgroundService.checkSubscriptions(service, jsonarray);
        }
    }
}
