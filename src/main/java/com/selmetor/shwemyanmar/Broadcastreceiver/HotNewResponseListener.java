/*
 * Volley callback for the hot-news request: it caches the raw JSON array in the service's
 * preferences, then rebuilds the static hot-news list and its notifications from that array.
 */
package com.selmetor.shwemyanmar.Broadcastreceiver;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class HotNewResponseListener implements Response.Listener {
	final BackgroundService service;

	HotNewResponseListener(BackgroundService service) {
		this.service = service;
	}

	@Override
	public final void onResponse(Object obj) {
		JSONArray jsonarray = (JSONArray) obj;
		Log.d("JSON ARRAY RESPONSE", jsonarray.toString());
		if (jsonarray != null) {
			SharedPreferences.Editor editor = service.prefs.edit();
			editor.putString(service.getResources().getString(R.string.hot_new),
					jsonarray.toString());
			// commit() writes synchronously, so the cached copy is saved before the notifications
			// are built.
			editor.commit();
			// Cleared first, so the shared static list starts empty for this response before the
			// array is handed on.
			BackgroundService.hotNewsItems.clear();
			BackgroundService.showHotNewsNotifications(service, jsonarray);
		}
	}
}
