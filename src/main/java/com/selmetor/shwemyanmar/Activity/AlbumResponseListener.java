package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

/**
 * Stores one page of albums keyed by page, query and genre, then parses it.
 */
final class AlbumResponseListener implements Response.Listener {
    final HomeActivity activity;
    final String query;
    final String genre;
    final int page;

    AlbumResponseListener(HomeActivity homeActivity, int page, String query, String genre) {
        this.activity = homeActivity;
        this.page = page;
        this.query = query;
        this.genre = genre;
    }

    @Override
    public final void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        Log.d("JSON ARRAY RESPONSE", jsonArray.toString());

        if (jsonArray != null) {
            if (this.activity.albumDebug || this.activity.debugEnabled) {
                StringBuilder sb = new StringBuilder();
                sb.append("Album Result >> ");
                sb.append(jsonArray.toString());
                Toast.makeText(this.activity, sb.toString(), Toast.LENGTH_SHORT).show();
            }

            SharedPreferences.Editor edit = HomeActivity.prefs.edit();
            // Page 2, query "pop", genre "mm" gives key music_album + "2 pop mm".
            // AlbumErrorListener rebuilds this exact key for its fallback.
            edit.putString(new StringBuilder().append(this.activity.getResources().getString(R.string.music_album)).append(page).append(" ").append(query).append(" ").append(
                    genre).toString(),
                    jsonArray.toString());
            edit.commit();
            HomeActivity.markAlbumsLoaded();

            // Page 0 is a first page, so the existing list is cleared before parsing; later
            // pages append.
            if (page == 0) {
                HomeActivity.albums.clear();
            }
            this.activity.parseAlbums(jsonArray);
            // albumPage advances only after a non-null response has been parsed.
            this.activity.albumPage++;
        }
    }
}
