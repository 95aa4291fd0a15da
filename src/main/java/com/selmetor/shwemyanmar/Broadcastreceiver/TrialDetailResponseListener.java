/*
 * Volley callback for one trial group's detail request. It keeps the group id, subscribe date and
 * group name it was built with. It stores the returned JSON array in the service's preferences,
 * then passes the array and those three values to the service's trial notification routine.
 */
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
    final String groupId;
    final String subscribeDate;
    final String groupName;

    TrialDetailResponseListener(BackgroundService service, String groupId, String subscribeDate, String groupName)
    {
        this.service = service;
        this.groupId = groupId;
        this.subscribeDate = subscribeDate;
        this.groupName = groupName;
    }

    @Override
    public final void onResponse(Object obj)
    {
        JSONArray jsonarray = (JSONArray)obj;
        Log.d("JSON ARRAY RESPONSE", jsonarray.toString());
        if (jsonarray != null)
        {
            SharedPreferences.Editor editor = service.prefs.edit();
            // The key joins the trial_detail string, groupId, subscribeDate, phoneNumber and imei
            // in that order with no separator. For example, group "12" and date "0105" give
            // "<prefix>120105<phone><imei>", and readers of this cache must build it the same way.
            editor.putString((new StringBuilder(String.valueOf(service.getResources().getString(R.string.trial_detail)))).append(groupId).append(subscribeDate).append(service.phoneNumber).append(service.imei).toString(), jsonarray.toString());
            editor.commit();
            service.showTrialNotifications(jsonarray, groupId, subscribeDate, groupName);
        }
    }
}
