/*
 * Handles a failed song-list request by hiding the song progress view and, when a response for the
 * same page, query and genre is stored in SharedPreferences, replaying it through parseSongs.
 * Page, query and genre come in through the constructor because they form the cache key that
 * MusicResultListener writes.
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

final class MusicResultErrorListener implements Response.ErrorListener {
    final int page;
    final String query;
    final String genre;
    final HomeActivity activity;

    MusicResultErrorListener(HomeActivity homeActivity, int page, String query, String genre) {
        activity = homeActivity;
        this.page = page;
        this.query = query;
        this.genre = genre;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());

        if (activity.debugEnabled)
            Toast.makeText(activity.getApplicationContext(), "Error Msg Music >> " + error.getMessage(), Toast.LENGTH_SHORT).show();

        if (activity.songProgress != null)
            activity.songProgress.setVisibility(View.INVISIBLE);

        // Fall back to the cached response for this page
        String response = HomeActivity.prefs.getString(activity.getResources().getString(R.string.music_category) + page + " " + query + " " + genre, null);

        // songPage is advanced only on a cache hit, so the cached page counts as loaded; with no
        // cached copy, nothing changes besides the hidden progress view.
        if (response != null) {
            activity.songPage++;
            if (page == 0) {
                HomeActivity.songs.clear();
            }
            try {
                activity.parseSongs(new JSONArray(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
