/*
 * Handles one page of song results for CRBTArtistActivity. The JSON text is saved in prefs under
 * the crbt_song string, searchQuery, ":" and the page number, song data is marked loaded, and the
 * array goes to parseSongs. Page 0 clears songList first, while later pages add to it.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class CRBTSongPageResponseListener implements Response.Listener<JSONArray> {
    final CRBTArtistActivity activity;
    final int page;

    CRBTSongPageResponseListener(CRBTArtistActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onResponse(final JSONArray response) {
        Log.d("JSON ARRAY RESPONSE", response.toString());

        if (response != null) {

            if (activity.debugMode)
                Toast.makeText(activity,
                        "CRBTResult of Page  " + page + " >>" + response.toString(),
                        Toast.LENGTH_SHORT)
                        .show();

            if (CRBTArtistActivity.songDataLoaded) {
                String cache = CRBTArtistActivity.prefs.getString("" + activity.getResources().getString(R.string.crbt_song) + activity.searchQuery + ":" + page, null);
                if (cache != null) {
                    // Only page 0 is skipped, and only after song data has loaded and the saved
                    // text matches; in that case nothing is saved, cleared or parsed.
                    if (cache.equals(response.toString()) && page == 0)
                        return;
                }
            }

            SharedPreferences.Editor editor = CRBTArtistActivity.prefs.edit();
            editor.putString("" + activity.getResources().getString(R.string.crbt_song) + activity.searchQuery + ":" + page, response.toString());
            // commit is synchronous, so the text is stored before parseSongs runs.
            editor.commit();
            CRBTArtistActivity.markSongDataLoaded();

            if (page == 0) {
                CRBTArtistActivity.songList.clear();
            }
            activity.parseSongs(response);
        }
    }
}
