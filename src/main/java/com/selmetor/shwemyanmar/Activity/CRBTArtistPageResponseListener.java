/*
 * Handles one page of artist results. The JSON text is saved in prefs under the crbt_artist
 * string, searchQuery, ":" and the page number, artist data is marked loaded, and the array goes
 * to parseArtists. Page 0 clears artistList first, while later pages append to it.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class CRBTArtistPageResponseListener implements Response.Listener<JSONArray> {
    final CRBTArtistActivity activity;
    final int page;

    CRBTArtistPageResponseListener(CRBTArtistActivity activity, int page) {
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

            if (CRBTArtistActivity.artistDataLoaded) {
                String cache = CRBTArtistActivity.prefs.getString("" + activity.getResources().getString(R.string.crbt_artist) + activity.searchQuery + ":" + page, null);
                if (cache != null) {
                    // The response is skipped only for page 0, once data has loaded and the stored
                    // text equals it; page 2 with identical text is still saved and passed to
                    // parseArtists.
                    if (cache.equals(response.toString()) && page == 0)
                        return;
                }
            }

            SharedPreferences.Editor editor = CRBTArtistActivity.prefs.edit();
            editor.putString("" + activity.getResources().getString(R.string.crbt_artist) + activity.searchQuery + ":" + page, response.toString());
            // commit writes synchronously, so the text is stored before parsing starts.
            editor.commit();
            CRBTArtistActivity.markArtistDataLoaded();

            if (page == 0) {
                CRBTArtistActivity.artistList.clear();
            }
            activity.parseArtists(response);
        }
    }
}
