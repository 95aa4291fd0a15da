/*
 * Handles a settings reply for BackgroundService. It stores the reply's instant_win value in the
 * service's prefs and broadcasts an INTENT_REFRESH with INSTANT_WIN_REFRESH set. It then shows the
 * notice as a notification if isIntervalExceeded allows it. The notice time is saved under
 * "NOTICE_TIME" plus notice_id, so each notice id keeps its own interval.
 */
package com.selmetor.shwemyanmar.Broadcastreceiver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings reply: stores the current instant-win draw number, tells the home screen to refresh,
 * and shows the reply's notice at most once per its interval in days.
 */
final class SettingsResponseListener implements Response.Listener {

    final BackgroundService service;

    SettingsResponseListener(BackgroundService service) {
        this.service = service;
    }

    @Override
    public final void onResponse(Object obj) {
        // The cast relies on the request having been parsed as a JSONArray, and only the array's
        // first object is read.
        JSONArray jsonarray = (JSONArray) obj;
        Log.d("JSON ARRAY RESPONSE", jsonarray.toString());
        try {
            JSONObject setting = jsonarray.getJSONObject(0);
            SharedPreferences.Editor editor = service.prefs.edit();
            // The key is a string resource, so every reader of this value must use the same
            // R.string.instant_win_avail lookup.
            editor.putInt(service.getResources().getString(R.string.instant_win_avail), setting.getInt("instant_win"));
            editor.commit();
            Intent intent = new Intent("com.shwemyanmar.android.INTENT_REFRESH");
            intent.putExtra("INSTANT_WIN_REFRESH", true);
            service.sendBroadcast(intent);

            String noticeId = setting.getString("notice_id");
            // If notice_id or interval is missing, the JSONException ends handling here, after the
            // stored value and the broadcast have already taken effect.
            if (BackgroundService.isIntervalExceeded(service, setting.getInt("interval"), "NOTICE_TIME", noticeId)) {
                String title = setting.getString("title");
                String text = setting.getString("text");
                String link = setting.getString("link");
                String image = setting.optString("image");
                // The time is committed before the notification is built, so the interval for this
                // notice_id is measured from now even if showing the notification fails.
                service.prefs.edit().putLong("NOTICE_TIME" + noticeId, System.currentTimeMillis()).commit();
                // optString gives "" for a missing image, which selects the plain link
                // notification. A non-empty image URL goes to PictureNotificationTask with image,
                // link and title in that order.
                if (image.length() > 0) {
                    service.new PictureNotificationTask(service).execute(new String[]{image, link, title});
                } else {
                    BackgroundService.showLinkNotification(service, title, text, link);
                }
            }
        } catch (JSONException e) {
            // A missing or mistyped key stops the remaining steps, and nothing is retried.
            e.printStackTrace();
        }
    }
}
