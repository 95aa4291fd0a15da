package com.selmetor.shwemyanmar.Broadcastreceiver;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class TrialDetailResponseListener
    implements Response.Listener
{

    final BackgroundService service;
    final String detailKey;
    final String detailSubKey;
    final String detailExtra;

    TrialDetailResponseListener(BackgroundService service, String detailKey, String detailSubKey, String detailExtra)
    {
        this.service = service;
        this.detailKey = detailKey;
        this.detailSubKey = detailSubKey;
        this.detailExtra = detailExtra;
    }

    @Override
    public final void onResponse(Object obj)
    {
        JSONArray jsonarray = (JSONArray)obj;
        Log.d("JSON ARRAY RESPONSE", jsonarray.toString());
        if (jsonarray != null)
        {
            SharedPreferences.Editor editor = service.prefs.edit();
            editor.putString((new StringBuilder(String.valueOf(service.getResources().getString(R.string.trial_detail)))).append(detailKey).append(detailSubKey).append(service.phoneNumber).append(service.imei).toString(), jsonarray.toString());
            editor.commit();
            service.showTrialNotifications(jsonarray, detailKey, detailSubKey, detailExtra);
        }
    }
}
