package com.selmetor.shwemyanmar.Activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;
import org.json.JSONException;

final class MusicErrorListener implements Response.ErrorListener {
    final MusicSearchActivity activity;
    final int page;

    MusicErrorListener(MusicSearchActivity musicSearchActivity, int page) {
        this.activity = musicSearchActivity;
        this.page = page;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + volleyError.getMessage());
        if (this.activity.showErrors) {
            Toast.makeText(this.activity.getApplicationContext(), "Error Msg Music >> " + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (this.activity.currentView != null) {
            this.activity.currentView.setVisibility(View.INVISIBLE);
        }
        // Fall back to the cached response for this page, if any
        MusicSearchActivity musicSearchActivity = this.activity;
        int i = this.page;
        // Key is category + "type:" + searchType + "additional:page:" + page + "query:" + query + musicType.
        String string = MusicSearchActivity.prefs.getString(musicSearchActivity.getResources().getString(R.string.music_search_category) + "type:" + musicSearchActivity.searchType + "additional:page:" + i + "query:" + musicSearchActivity.query + musicSearchActivity.musicType, null);
        if (string != null) {
            // Incremented before parsing and decremented at the end. On a cache hit page ends
            // unchanged; on a miss it drops by one.
            musicSearchActivity.page++;
            // Page 0 replaces the rows, as in MusicResponseListener, so onCreate's cached copy is not doubled.
            if (i == 0) {
                MusicSearchActivity.items.clear();
            }
            try {
                // Cached data is parsed as the rows of the searchType.
                musicSearchActivity.parseCached(new JSONArray(string));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.activity.page--;
    }
}
