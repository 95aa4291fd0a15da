/*
 * Volley error handler for one song page: it logs, toasts in debug mode and hides currentSongView.
 * It then looks up a cached page in prefs keyed by the crbt_song string, searchQuery, ":" and the
 * page.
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

/**
 * On a song page failure, shows the cached copy of that page if one exists.
 */
final class CRBTSongPageErrorListener implements Response.ErrorListener {
    final CRBTArtistActivity activity;
    /**
     * The requested page number, used for the cache key and for the page-0 clear.
     */
    final int page;

    CRBTSongPageErrorListener(CRBTArtistActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());

        if (activity.debugMode)
            Toast.makeText(activity.getApplicationContext(),
                    "Error CRBT Song Music >> " + error.getMessage(),
                    Toast.LENGTH_SHORT).show();

        // currentSongView may be null, so it is hidden only when set.
        if(activity.currentSongView !=null)
            activity.currentSongView.setVisibility(View.INVISIBLE);

        // fall back to the cached page, if any
        String cache = activity.prefs.getString("" + activity.getResources().getString(R.string.crbt_song) + activity.searchQuery + ":" + page, null);
        if (cache != null) {
            // songPage is one higher while the cache parses and lowered after: with songPage 3, a
            // cache hit ends at 3, a miss at 2.
            activity.songPage++;
            // Page 0 replaces the rows, as in the response listener, so onCreate's cached copy is not doubled.
            if (page == 0) {
                CRBTArtistActivity.songList.clear();
            }
            try {
                activity.parseSongs(new JSONArray(cache));
            } catch (JSONException e) {
                // An unparseable cached page is only logged and stays unshown.
                e.printStackTrace();
            }
        }
        activity.songPage--;


    }
}
