/*
 * Handles a failed request for one page of artist results. It logs the error, shows a toast in
 * debug mode and hides currentArtistView if set. It then parses the copy of that page stored in
 * prefs, if one exists; the key is the crbt_artist string, searchQuery, ":" and the page number.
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

final class CRBTArtistPageErrorListener implements Response.ErrorListener {
    final CRBTArtistActivity activity;
    final int page;

    CRBTArtistPageErrorListener(CRBTArtistActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + error.getMessage());

        if (activity.debugMode)
            Toast.makeText(activity.getApplicationContext(),
                    "Error Msg Music >> " + error.getMessage(),
                    Toast.LENGTH_SHORT).show();

        if(activity.currentArtistView != null)
            activity.currentArtistView.setVisibility(View.INVISIBLE);

        // fall back to the cached page, if any
        String cache = activity.prefs.getString("" + activity.getResources().getString(R.string.crbt_artist) + activity.searchQuery + ":" + page, null);
        if (cache != null) {
            // With the decrement at the end, artistPage stays the same when a cached page is
            // parsed and drops by one when there is none, e.g. 3 stays 3 or becomes 2.
            activity.artistPage++;
            // Page 0 replaces the rows, as in the response listener, so onCreate's cached copy is not doubled.
            if (page == 0) {
                CRBTArtistActivity.artistList.clear();
            }
            try {
                activity.parseArtists(new JSONArray(cache));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.artistPage--;


    }
}
