package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

/**
 * Artist counterpart of AlbumResponseListener. It caches one page under music_artist plus offset,
 * genre and region, then parses it.
 */
final class ArtistResponseListener implements Response.Listener {
    ArtistResponseListener(HomeActivity homeActivity, int i, String genre, String region) {
        this.activity = homeActivity;
        this.offset = i;
        this.artistGenre = genre;
        this.artistRegion = region;
    }

    final HomeActivity activity;
    final String artistGenre;
    final String artistRegion;
    final int offset;

    @Override
    public final void onResponse(Object obj) {
        JSONArray jsonArray = (JSONArray) obj;
        Log.d("JSON ARRAY RESPONSE", jsonArray.toString());

        if (jsonArray != null) {
            if (this.activity.debugEnabled) {
                StringBuilder sb = new StringBuilder();
                sb.append("Artist Result >> ");
                sb.append(jsonArray.toString());
                Toast.makeText(this.activity, sb.toString(), Toast.LENGTH_SHORT).show();
            }

            SharedPreferences.Editor edit = HomeActivity.prefs.edit();
            // Offset 0, genre "pop", region "mm" gives key music_artist + "0 pop mm". Any reader
            // must build the key identically.
            edit.putString(new StringBuilder().append(this.activity.getResources().getString(R.string.music_artist)).append(offset).append(" ").append(artistGenre).append(" ").append(
                    artistRegion).toString(),
                    jsonArray.toString());
            edit.commit();
            HomeActivity.markArtistsLoaded();

            // Offset 0 replaces the artist list; later offsets append to it.
            if(offset == 0){
                HomeActivity.artists.clear();
            }

            activity.parseArtists(jsonArray);
            // Artist paging is tracked by singerPage, which advances only after a non-null
            // response.
            activity.singerPage += 1;
        }
    }
}
