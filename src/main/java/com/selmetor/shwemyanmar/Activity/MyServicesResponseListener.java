/*
 * Handles the services list returned by Volley. It closes the progress dialog and shows the
 * noService view for an empty array. Otherwise it stores the array in prefs under the my_services
 * string and passes it to parseMyServices. When hasCachedShortCodes is set and the stored
 * my_services text equals the new text, both the store and the parse are skipped, so the list
 * built earlier stays.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.selmetor.shwemyanmar.R;

import org.json.JSONArray;

final class MyServicesResponseListener implements Response.Listener {
    final ExtraCategoryActivity activity;
    final ProgressDialog dialog;

    MyServicesResponseListener(ExtraCategoryActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.dialog = progressDialog;

    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        Log.d("JSON ARRAY RESPONSE", jsonArray.toString());
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // An empty array prints as "[]", so either test catches it, and in that case nothing is
        // stored or parsed.
        if (jsonArray.toString().equals("[]") || jsonArray.length() <= 0) {
            activity.findViewById(R.id.noService).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.noService).setVisibility(View.GONE);

            if (jsonArray != null) {

                if (activity.showErrorToast) {
                    Toast.makeText(activity, "MyService >> " + jsonArray.toString(), Toast.LENGTH_SHORT).show();
                }

                if (activity.hasCachedShortCodes) {
                    String cache = activity.prefs.getString(activity.getResources().getString(R.string.my_services), null);
                    if (cache != null && cache.equals(jsonArray.toString())) {

                        return;
                    }
                }

                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString(activity.getResources().getString(R.string.my_services), jsonArray.toString());
                editor.commit();
                // hasCachedServices is set before parsing, which records that a copy now sits in
                // prefs.
                activity.hasCachedServices = true;
                activity.parseMyServices(jsonArray);
            }
        }
    }
}
