/*
 * Handles a failed album-page request from Volley. It logs the error, shows a toast when
 * debugEnabled is set, and hides albumProgress. It then tries to recover from album JSON stored in
 * HomeActivity.prefs under the same page, query and genre key that AlbumResponseListener writes.
 * On a hit, page 0 clears HomeActivity.albums, albumPage advances, and the cached array goes to
 * parseAlbums, just as a successful response would.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;
import org.json.JSONException;

final class AlbumErrorListener implements Response.ErrorListener {
    final HomeActivity activity;
    final String query;
    final String genre;
    /**
     * page, query and genre must equal the values the request was sent with, because together they
     * rebuild the cache key.
     */
    final int page;

    AlbumErrorListener(HomeActivity homeActivity, int page, String query, String genre) {
        this.activity = homeActivity;
        this.page = page;
        this.query = query;
        this.genre = genre;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        com.android.volley.VolleyLog.d("VOLLEY ERROR", new StringBuilder("Error: ").append(error.getMessage()).toString());

        if (this.activity.debugEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("Error Album Music >> ");
            sb.append(error.getMessage());
            Toast.makeText(this.activity.getApplicationContext(), sb.toString(), Toast.LENGTH_SHORT).show();
        }

        if (this.activity.albumProgress != null) {
            // The spinner is hidden but keeps its layout space.
            this.activity.albumProgress.setVisibility(View.INVISIBLE);
        }

        // Fall back to the cached album list for this page
        StringBuilder sb2 = new StringBuilder();
        // A null query or genre is appended as the text "null" on both the write and read sides,
        // so the keys still match.
        sb2.append(page);
        String separator = " ";
        sb2.append(separator);
        sb2.append(query);
        sb2.append(separator);
        sb2.append(genre);
        String cached = HomeActivity.prefs.getString(new StringBuilder().append(this.activity.getResources().getString(R.string.music_album)).append(sb2.toString()).toString(), null);
        // With no stored copy nothing else happens, and both the list and albumPage stay as they
        // were.
        if (cached != null) {
            if (page == 0) {
                HomeActivity.albums.clear();
            }
            // albumPage advances before parsing, so it moves on even if the cached text fails to
            // parse.
            this.activity.albumPage++;

            try {
                // A parse failure only prints the trace. For page 0 the list has already been
                // cleared by that point.
                this.activity.parseAlbums(new JSONArray(cached));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
