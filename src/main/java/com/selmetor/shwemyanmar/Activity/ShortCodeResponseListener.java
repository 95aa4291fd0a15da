/*
 * Handles the short-code list from Volley. It closes the activity's progressDialog, toasts the raw
 * array when showErrorToast is set, and stores the array in prefs under the short_code string
 * before passing it to parseShortCodes. When a copy is already cached and equals the new text, it
 * returns early, so unchanged data is neither rewritten nor parsed again.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class ShortCodeResponseListener implements Response.Listener {
    final ExtraCategoryActivity activity;

    ShortCodeResponseListener(ExtraCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONArray jsonArray = (JSONArray) obj;
        Log.d("JSON ARRAY RESPONSE", jsonArray.toString());

        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }

        if (jsonArray != null) {
            if (this.activity.showErrorToast) {
                StringBuilder sb = new StringBuilder();
                sb.append("ShortCode >> ");
                sb.append(jsonArray.toString());
                Toast.makeText(this.activity, sb.toString(), Toast.LENGTH_SHORT).show();
            }

            // The comparison is on the whole JSON text, so a change in element order also counts
            // as new data.
            if (this.activity.hasCachedShortCodes) {
                String string = this.activity.prefs.getString(this.activity.getResources().getString(R.string.short_code), null);
                if (string != null && string.equals(jsonArray.toString())) {
                    return;
                }
            }

            SharedPreferences.Editor edit = this.activity.prefs.edit();
            edit.putString(this.activity.getResources().getString(R.string.short_code), jsonArray.toString());
            edit.commit();
            // The flag is set here so that later responses can take the early return above.
            this.activity.hasCachedShortCodes = true;
            this.activity.parseShortCodes(jsonArray);
        }
    }
}
