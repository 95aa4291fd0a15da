/*
 * Handles a successful music search page: it caches the JSON array in shared preferences under a
 * key built from category, searchType, page, query and musicType, then parses it as albums,
 * singers or songs according to searchType. Page 0 replaces the list, and is skipped when it
 * matches the cached copy.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class MusicResponseListener implements Response.Listener {
    final MusicSearchActivity activity;
    final int page;

    MusicResponseListener(MusicSearchActivity musicSearchActivity, int page) {
        this.activity = musicSearchActivity;
        this.page = page;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONArray jSONArray = (JSONArray) obj;
        Log.d("JSON ARRAY RESPONSE", jSONArray.toString());
        if (jSONArray != null) {
            if (this.activity.showErrors) {
                Toast.makeText(this.activity, "MusicResult >> " + jSONArray.toString(), Toast.LENGTH_SHORT).show();
            }
            // Nothing to do when page 0 equals the cached copy, which onCreate already shows
            if (this.activity.hasCache) {
                String string = MusicSearchActivity.prefs.getString(this.activity.getResources().getString(R.string.music_search_category) + "type:" + this.activity.searchType + "additional:page:" + this.page + "query:" + this.activity.query + this.activity.musicType, null);
                // The early return needs all three: a cached string, equal to this reply, and page
                // 0; later pages are always stored and appended.
                if (string != null && string.equals(jSONArray.toString()) && this.page == 0) {
                    return;
                }
            }
            SharedPreferences.Editor edit = MusicSearchActivity.prefs.edit();
            edit.putString(this.activity.getResources().getString(R.string.music_search_category) + "type:" + this.activity.searchType + "additional:page:" + this.page + "query:" + this.activity.query + this.activity.musicType, jSONArray.toString());
            // commit() writes synchronously before parsing, so MusicErrorListener can fall back to
            // this copy if a later request for the same key fails.
            edit.commit();
            this.activity.hasCache = true;
            if (this.page == 0) {
                MusicSearchActivity.items.clear();
            }
            // searchType "0" parses albums, "1" singers and "2" songs; any other value caches the
            // reply but adds no rows.
            if (this.activity.searchType.equals("0")) {
                this.activity.parseAlbums(jSONArray);
            }
            if (this.activity.searchType.equals("1")) {
                this.activity.parseSingers(jSONArray);
            }
            if (this.activity.searchType.equals("2")) {
                this.activity.parseSongs(jSONArray);
            }
        }
    }
}
