package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

/**
 * Stores one page of albums keyed by offset, genre and region, then parses it.
 */
final class AlbumResponseListener implements Response.Listener {
    final HomeActivity activity;
    final String albumGenre;
    final String albumRegion;
    final int offset;

    AlbumResponseListener(HomeActivity homeActivity, int i, String genre, String region) {
        this.activity = homeActivity;
        this.offset = i;
        this.albumGenre = genre;
        this.albumRegion = region;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONArray jsonArray = (JSONArray) obj;
        Log.d("JSON ARRAY RESPONSE", jsonArray.toString());

        if (jsonArray != null) {
            if (this.activity.albumDebug || this.activity.debugEnabled) {
                StringBuilder sb = new StringBuilder();
                sb.append("Album Result >> ");
                sb.append(jsonArray.toString());
                Toast.makeText(this.activity, sb.toString(), Toast.LENGTH_SHORT).show();
            }

            SharedPreferences.Editor edit = HomeActivity.prefs.edit();
            // Offset 2, genre "pop", region "mm" gives key music_album + "2 pop mm".
            // AlbumErrorListener rebuilds this exact key for its fallback.
            edit.putString(new StringBuilder().append(this.activity.getResources().getString(R.string.music_album)).append(offset).append(" ").append(albumGenre).append(" ").append(
                    albumRegion).toString(),
                    jsonArray.toString());
            edit.commit();
            HomeActivity.markAlbumsLoaded();

            // Offset 0 is a first page, so the existing list is cleared before parsing; later
            // offsets append.
            if (offset == 0) {
                HomeActivity.albums.clear();
            }
            this.activity.parseAlbums(jsonArray);
            // albumPage advances only after a non-null response has been parsed.
            this.activity.albumPage++;
        }
    }
}
