/*
 * Turns the server's lucky-draw reply into a scratch card. On status "true" it reads the amount
 * and top-up code into a winning message; otherwise it shows the server's message in grey. It
 * swaps the scroll view for the scratch layout, sets the card's text, font and reveal listener,
 * and slides the submit panel away. drawInProgress records whether the card is a win, which
 * ScratchRevealListener checks before offering its button.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.cooltechworks.views.ScratchTextView;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.UI.MyTextView;

import org.json.JSONException;
import org.json.JSONObject;

final class LuckyDrawResponseListener implements Response.Listener {
    final LuckyDrawActivity activity;
    final ProgressDialog dialog;

    LuckyDrawResponseListener(LuckyDrawActivity luckyDrawActivity, ProgressDialog progressDialog) {
        this.activity = luckyDrawActivity;
        this.dialog = progressDialog;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject reply = (JSONObject) obj;
        this.dialog.hide();
        LuckyDrawActivity luckyDrawActivity = this.activity;
        try {
            String amount = "";
            String topupCode = "";
            // getString throws JSONException when a key is absent, so a true reply without amount
            // or topup_code, or any other reply without message, ends in the catch toast and no
            // card is shown.
            String status = reply.getString("status");
            String message = "";
            // status is compared as the string "true"; any other value, including "false", takes
            // the message branch.
            if (status.equals("true")) {
                amount = reply.getString("amount");
                topupCode = reply.getString("topup_code");
            } else {
                message = reply.getString("message");
            }
            SharedPreferences.Editor edit = luckyDrawActivity.prefs.edit();
            // Copies the int stored under instant_win_avail (0 if missing) into instant_win and
            // commits it synchronously before the card appears.
            edit.putInt(luckyDrawActivity.getResources().getString(R.string.instant_win), luckyDrawActivity.prefs.getInt(luckyDrawActivity.getResources().getString(R.string.instant_win_avail), 0));
            edit.commit();
            luckyDrawActivity.findViewById(R.id.scratchLayout).setVisibility(View.VISIBLE);
            luckyDrawActivity.findViewById(R.id.scrollview).setVisibility(View.GONE);
            // Alpha is forced to 0 by a zero-length animation and then raised to 1 over 100 ms,
            // giving a quick fade-in.
            luckyDrawActivity.findViewById(R.id.scratchLayout).animate().alpha(0.0f).setDuration(0).start();
            luckyDrawActivity.findViewById(R.id.scratchLayout).animate().alpha(1.0f).setDuration(100).start();
            // scratchHtml holds the HTML text drawn under the scratch layer.
            luckyDrawActivity.scratchHtml = "";
            if (status.equals("true")) {
                LuckyDrawActivity.drawInProgress = true;
                luckyDrawActivity.scratchHtml = "\u1002\u102f\u100f\u1039\u101a\u1030\u1015\u102b\u1010\u101a\u1039\u104b MPT \u1016\u102f\u1014\u1039\u1038\u1031\u1018\u101c\u1039 " + amount + " \u1019\u1032\u1031\u1015\u102b\u1000\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1016\u102f\u1014\u1039\u1038\u1031\u1018\u101c\u1039\u103b\u1016\u100a\u1039\u1037\u101b\u1014\u1039 code \u1014\u1036\u1015\u102b\u1010\u1039\u1019\u103d\u102c " + topupCode + " \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b";

            } else {
                LuckyDrawActivity.drawInProgress = false;
                // Html.fromHtml applies this font colour to the message text that follows it.
                luckyDrawActivity.scratchHtml = "<font color=#6c6c6c>" + message;
            }
            luckyDrawActivity.tocText = (MyTextView) luckyDrawActivity.findViewById(R.id.scratchResultTxt);
            ((ScratchTextView) luckyDrawActivity.findViewById(R.id.scratch_view)).setText(Html.fromHtml(luckyDrawActivity.scratchHtml));
            ((ScratchTextView) luckyDrawActivity.findViewById(R.id.scratch_view)).setTypeface(Typeface.createFromAsset(luckyDrawActivity.getAssets(), "zg.TTF"));
            ((ScratchTextView) luckyDrawActivity.findViewById(R.id.scratch_view)).setRevealListener(new ScratchRevealListener(luckyDrawActivity, topupCode));
            // Fades the submit panel out while sliding it down by its own height.
            LuckyDrawActivity.readyAndGetNowView.animate().alpha(0.0f).translationY((float) LuckyDrawActivity.readyAndGetNowView.getHeight()).start();
        } catch (JSONException e) {
            e.printStackTrace();
            // The progress dialog is already hidden, so a malformed reply only shows the parse
            // error in a long toast.
            Toast.makeText(luckyDrawActivity.getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
