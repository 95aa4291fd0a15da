/*
 * Handles one Volley response carrying a page of CRBT results. The array is shown in a toast when
 * the activity's showToasts flag is set. It is then stored in the shared CRBTActivity.prefs under
 * a key built from the category string, the page, the type and the query, and finally passed to
 * the activity's parseSongs.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class CrbtResponseListener implements Response.Listener {
    final CRBTActivity activity;
    final int page;

    CrbtResponseListener(CRBTActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        Log.d("JSON ARRAY RESPONSE", jsonArray.toString());
        if (jsonArray != null) {
            if (this.activity.showToasts) {
                Toast.makeText(this.activity, "CRBTResult of Page  " + this.page + " >>" + jsonArray.toString(), Toast.LENGTH_SHORT).show();
            }
            // A page-0 response identical to its cached copy returns early here, leaving songs and
            // the cache untouched; every other page is always stored and parsed. With category
            // string C, page 0, type T and query Q, the key read here and written below is
            // C0:Tquery:Q.
            if (CRBTActivity.dataLoaded) {
                String string = CRBTActivity.prefs.getString(this.activity.getResources().getString(R.string.crbt_category) + this.page + ":" + this.activity.type + "query:" + this.activity.query, null);
                if (string != null && string.equals(jsonArray.toString()) && this.page == 0) {
                    return;
                }
            }
            SharedPreferences.Editor edit = CRBTActivity.prefs.edit();
            edit.putString(this.activity.getResources().getString(R.string.crbt_category) + this.page + ":" + this.activity.type + "query:" + this.activity.query, jsonArray.toString());
            edit.commit();
            CRBTActivity.dataLoaded = true;
            // Page 0 starts a fresh list; later pages add to songs.
            if (this.page == 0) {
                CRBTActivity.songs.clear();
            }
            this.activity.parseSongs(jsonArray);
        }
    }
}
