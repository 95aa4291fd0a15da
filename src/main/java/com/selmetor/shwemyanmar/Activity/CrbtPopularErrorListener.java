/*
 * Handles a failed CRBT popular-ringtone request for one page of a query and genre. The fallback
 * runs only while that query and genre are still the activity's current crbtQuery and crbtGenre;
 * otherwise the error is dropped, so a stale request cannot touch the list. A cached page, if
 * present, is replayed through parseRingtones, and crbtSongView is hidden.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;
import org.json.JSONException;

final class CrbtPopularErrorListener implements Response.ErrorListener {
    final String query;
    final String genre;
    final int page;
    final HomeActivity activity;

    CrbtPopularErrorListener(HomeActivity homeActivity, String query, String genre, int page) {
        activity = homeActivity;
        this.query = query;
        this.genre = genre;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());
        if (query.equals(HomeActivity.crbtQuery) && genre.equals(HomeActivity.crbtGenre)) {
            // This key must match the one CrbtPopularListener writes: for example, page 1, query
            // "a" and genre "b" give the crbt_popular text followed by " page:1 query:a genre:b".
            String response = HomeActivity.prefs.getString(activity.getResources().getString(R.string.crbt_popular) + " page:" + page + " query:" + query + " genre:" + genre, null);

            if (response != null) {
                if (page == 0) {
                    HomeActivity.crbtSongs.clear();
                }
                HomeActivity.crbtPage++;
                try {
                    activity.parseRingtones(new JSONArray(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (activity.debugEnabled || activity.crbtDebugEnabled)
                Toast.makeText(activity.getApplicationContext(), "Error CRBT Music >> " + error.getMessage(), Toast.LENGTH_SHORT).show();
            if (HomeActivity.crbtSongView != null)
                HomeActivity.crbtSongView.setVisibility(View.INVISIBLE);
        }
    }
}
