package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

/**
 * Artist counterpart of AlbumResponseListener. It caches one page under music_artist plus page,
 * query and genre, then parses it.
 */
final class ArtistResponseListener implements Response.Listener {
    ArtistResponseListener(HomeActivity homeActivity, int page, String query, String genre) {
        this.activity = homeActivity;
        this.page = page;
        this.query = query;
        this.genre = genre;
    }

    final HomeActivity activity;
    final String query;
    final String genre;
    final int page;

    @Override
    public final void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        Log.d("JSON ARRAY RESPONSE", jsonArray.toString());

        if (jsonArray != null) {
            if (this.activity.debugEnabled) {
                StringBuilder sb = new StringBuilder();
                sb.append("Artist Result >> ");
                sb.append(jsonArray.toString());
                Toast.makeText(this.activity, sb.toString(), Toast.LENGTH_SHORT).show();
            }

            SharedPreferences.Editor edit = HomeActivity.prefs.edit();
            // Page 0, query "pop", genre "mm" gives key music_artist + "0 pop mm". Any reader
            // must build the key identically.
            edit.putString(new StringBuilder().append(this.activity.getResources().getString(R.string.music_artist)).append(page).append(" ").append(query).append(" ").append(
                    genre).toString(),
                    jsonArray.toString());
            edit.commit();
            HomeActivity.markArtistsLoaded();

            // Page 0 replaces the artist list; later pages append to it.
            if(page == 0){
                HomeActivity.artists.clear();
            }

            activity.parseArtists(jsonArray);
            // Artist paging is tracked by singerPage, which advances only after a non-null
            // response.
            activity.singerPage += 1;
        }
    }
}
