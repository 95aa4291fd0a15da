package com.selmetor.shwemyanmar.Activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;
import org.json.JSONException;

final class CrbtErrorListener implements Response.ErrorListener {
    final CRBTActivity activity;
    final int page;

    CrbtErrorListener(CRBTActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        VolleyLog.d("VOLLEY ERROR", "Error: " + volleyError.getMessage());
        if (this.activity.showToasts) {
            Toast.makeText(this.activity.getApplicationContext(), "Error Msg Music >> " + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (this.activity.progressView != null) {
            this.activity.progressView.setVisibility(View.INVISIBLE);
        }
        // Fall back to the cached response for this category, if any
        CRBTActivity cRBTActivity = this.activity;
        int i = this.page;
        // Key is crbt_category + page + ":" + type + "query:" + query, e.g. page 3, type
        // "1", query "abc" gives "<category>3:1query:abc".
        String string = CRBTActivity.prefs.getString(cRBTActivity.getResources().getString(R.string.crbt_category) + i + ":" + cRBTActivity.type + "query:" + cRBTActivity.query, null);
        if (string != null) {
            // Incremented before parsing and decremented at the end. On a cache hit page ends
            // unchanged; on a miss it drops by one.
            cRBTActivity.page++;
            // Page 0 replaces the rows, as in CrbtResponseListener, so onCreate's cached copy is not doubled.
            if (i == 0) {
                CRBTActivity.songs.clear();
            }
            try {
                cRBTActivity.parseSongs(new JSONArray(string));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.activity.page--;
    }
}
