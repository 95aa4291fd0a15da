/*
 * Handles a failed artist-list request: it hides the artist progress view and, when
 * SharedPreferences holds a stored response for the same page, query and genre, replays it through
 * HomeActivity.parseArtists as if the request had succeeded. The page, query and genre arrive
 * through the constructor because together they form the cache key.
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

final class ArtistMusicErrorListener implements Response.ErrorListener {
    final int page;
    final String query;
    final String genre;
    final HomeActivity activity;

    ArtistMusicErrorListener(HomeActivity homeActivity, int page, String query, String genre) {
        activity = homeActivity;
        this.page = page;
        this.query = query;
        this.genre = genre;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());
        if (activity.debugEnabled) {
            Toast.makeText(activity.getApplicationContext(), "Error Artist Music >> " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }

        if (activity.artistProgress != null)
            activity.artistProgress.setVisibility(View.INVISIBLE);

        // Fall back to the cached response for this page
        String response = HomeActivity.prefs.getString(activity.getResources().getString(R.string.music_artist) + page + " " + query + " " + genre, null);

        if (response != null) {
            // Page 0 starts a fresh list, so the shared artists list is emptied before the cached
            // rows are parsed; other pages leave existing entries in place.
            if (page == 0) {
                HomeActivity.artists.clear();
            }
            // singerPage is advanced only when cached data is replayed, so a failure with no
            // cached copy leaves the page counter where it was.
            activity.singerPage++;
            try {
                activity.parseArtists(new JSONArray(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
