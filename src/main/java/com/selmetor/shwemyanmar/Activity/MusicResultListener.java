/*
 * Receives one page of songs for a query and genre, caches its text in SharedPreferences under a
 * key made of the music_category text followed by page, query and genre, and parses it into
 * HomeActivity.songs. It has no duplicate check, so every non-null response is stored and parsed.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class MusicResultListener implements Response.Listener {
    final String query;
    final String genre;
    final int page;
    final HomeActivity activity;

    MusicResultListener(HomeActivity homeActivity, int page, String query, String genre) {
        activity = homeActivity;
        this.page = page;
        this.query = query;
        this.genre = genre;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        Log.d("JSON ARRAY RESPONSE", array.toString());
        if (array != null) {
            if (activity.debugEnabled)
                Toast.makeText(activity, "MusicResult >> " + array.toString() + " yes", Toast.LENGTH_SHORT).show();

            SharedPreferences.Editor prefsEditor = HomeActivity.prefs.edit();
            // For example, page 2, query "x" and genre "y" give the music_category text followed
            // by "2 x y", the key MusicResultErrorListener reads on failure.
            prefsEditor.putString(activity.getResources().getString(R.string.music_category) + page + " " + query + " " + genre, array.toString());
            prefsEditor.commit();

            activity.songsLoaded = true;
            if (page == 0) {
                HomeActivity.songs.clear();
            }
            activity.parseSongs(array);
            activity.songPage++;
        }
    }
}
