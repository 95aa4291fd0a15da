/*
 * Receives the music genre list, caches its text in SharedPreferences under the music_genre key
 * and rebuilds HomeActivity.musicGenres with parseMusicGenres. When genres were already loaded and
 * the new text equals the cached text, it returns before touching the list. A toast shows the raw
 * array when the general or the genre debug flag is set.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class MusicGenreListener implements Response.Listener {
    final HomeActivity activity;

    MusicGenreListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        Log.d("GENRE ARRAY RESPONSE", array.toString());

        if (array != null) {
            if (activity.debugEnabled || activity.genreDebugEnabled) {
                Toast.makeText(activity, "Music Genre Result >> " + array.toString(), Toast.LENGTH_SHORT).show();
            }
            if (HomeActivity.musicGenresLoaded) {
                String prev = HomeActivity.prefs.getString(activity.getResources().getString(R.string.music_genre), null);

                // A null stored value, meaning nothing is stored under the key, falls through to a
                // full store and parse.
                if (prev != null && prev.equals(array.toString())) {
                    return;
                }
            }

            SharedPreferences.Editor prefsEditor = HomeActivity.prefs.edit();
            prefsEditor.putString(activity.getResources().getString(R.string.music_genre), array.toString());
            prefsEditor.commit();
            activity.musicGenresLoaded = true;
            HomeActivity.musicGenres.clear();
            activity.parseMusicGenres(array);
        }
    }
}
