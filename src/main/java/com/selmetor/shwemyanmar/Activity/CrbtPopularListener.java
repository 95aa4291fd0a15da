/*
 * Handles one page of CRBT popular ringtones for a given query and genre. Responses whose query or
 * genre no longer match HomeActivity.crbtQuery and crbtGenre are ignored, so a slow reply for an
 * old search cannot overwrite the current list. A current page advances crbtPage, is cached in
 * SharedPreferences under a key built from page, query and genre, and is parsed into
 * HomeActivity.crbtSongs, with page 0 clearing the list first.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class CrbtPopularListener implements Response.Listener {
    final String query;
    final String genre;
    final int page;
    final HomeActivity activity;

    CrbtPopularListener(HomeActivity homeActivity, String query, String genre, int page) {
        activity = homeActivity;
        this.query = query;
        this.genre = genre;
        this.page = page;
    }

    @Override
    public void onResponse(Object response) {

        JSONArray array = (JSONArray) response;
        Log.d("JSON ARRAY RESPONSE", array.toString());

        // Ignore responses for a query or genre that is no longer current
        if (array != null && query.equals(HomeActivity.crbtQuery) && genre.equals(HomeActivity.crbtGenre)) {
            if (activity.debugEnabled || activity.crbtDebugEnabled)
                Toast.makeText(activity, "CRBT Popular Result >> " + array.toString() + " yes", Toast.LENGTH_SHORT).show();

            // crbtPage is advanced before the duplicate check, so it moves forward even when page
            // 0 returns early because nothing changed.
            HomeActivity.crbtPage++;

            if (HomeActivity.crbtLoaded) {
                String prev = HomeActivity.prefs.getString(activity.getResources().getString(R.string.crbt_popular) + " page:" + page + " query:" + query + " genre:" + genre, null);

                if (prev != null && prev.equals(array.toString())) {
                    // Only page 0 stops on an unchanged response; for later pages the same text is
                    // stored again and parsed again.
                    if (page == 0) {
                        return;
                    }
                }
            }

            SharedPreferences.Editor prefsEditor = HomeActivity.prefs.edit();
            prefsEditor.putString(activity.getResources().getString(R.string.crbt_popular) + " page:" + page + " query:" + query + " genre:" + genre, array.toString());
            prefsEditor.commit();
            activity.crbtLoaded = true;

            if (page == 0) {
                HomeActivity.crbtSongs.clear();
            }
            activity.parseRingtones(array);


            if (HomeActivity.crbtSongView != null)
                HomeActivity.crbtSongView.setVisibility(View.INVISIBLE);
        }
    }
}
