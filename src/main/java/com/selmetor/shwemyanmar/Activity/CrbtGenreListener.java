/*
 * Receives the CRBT genre list, caches its text in SharedPreferences under the crbt_genre key and
 * rebuilds HomeActivity.crbtGenres through parseCrbtGenres. After the first load, a response whose
 * text matches the cached copy returns early, so the genre list keeps its current contents. A
 * toast shows the raw result when either the general or the genre debug flag is on.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class CrbtGenreListener implements Response.Listener {
    final HomeActivity activity;

    CrbtGenreListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        Log.d("GENRE ARRAY RESPONSE", array.toString());

        if (array != null) {
            if (activity.debugEnabled || activity.genreDebugEnabled) {
                Toast.makeText(activity, "CRBT Genre Result >> " + array.toString(), Toast.LENGTH_SHORT).show();
            }
            if (HomeActivity.genresLoaded) {
                String prev = HomeActivity.prefs.getString(activity.getResources().getString(R.string.crbt_genre), null);

                if (prev != null && prev.equals(array.toString())) {
                    return;
                }
            }

            SharedPreferences.Editor prefsEditor = HomeActivity.prefs.edit();
            prefsEditor.putString(activity.getResources().getString(R.string.crbt_genre), array.toString());
            prefsEditor.commit();
            // Genres are marked as loaded only after the new text is committed, so the next
            // response is compared with it.
            activity.genresLoaded = true;
            HomeActivity.crbtGenres.clear();
            activity.parseCrbtGenres(array);
        }
    }
}
