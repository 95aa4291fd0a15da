/*
 * Shows a dialog-styled screen whose content depends on the TYPE extra. Type "1" describes an SMS
 * service offer built from the type, cost, keyword and destination extras, and wires Send to
 * VASSendSmsListener with the destination and keyword. The other recognised types pass a title,
 * message and button label to setupDialog. setupDialog chooses the buttons from the title: a
 * single exit button for "Shwe Myanmar" and CRBT titles, and Cancel plus Download for "Music
 * Store", where Download opens a link found in the message.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.util.CrashReporter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mehdi.sakout.fancybuttons.FancyButton;

public class VASConfirmDialog extends Activity {
	/**
	 * Set only on the Music Store path, where it holds the extracted link with a scheme added.
	 */
	String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.install(this, ErrorReportActivity.class);
        setContentView(R.layout.transparent_dialog);
        String notifyType = getIntent().getStringExtra("TYPE");
        // message comes from the extra named by the SMSType resource, the same key that type "1"
        // reads as smsType; types "3", "buy", "mylib" and "delete" display it.
        String message =  getIntent().getStringExtra(getResources().getString(R.string.SMSType));
        // A missing TYPE, like any unmatched value, leaves the layout on screen with no button
        // listeners set.
        if(notifyType == null) return;
        if(notifyType.equals("1")) {
            final String smsType = getIntent().getStringExtra(getResources().getString(R.string.SMSType));
            final String smsCost = getIntent().getStringExtra(getResources().getString(R.string.SMSCost));
            final String keyWord = getIntent().getStringExtra(getResources().getString(R.string.SMSKeyword));
            final String destNumber = getIntent().getStringExtra(getResources().getString(R.string.SMSDestination));
            TextView descTxt = (TextView) findViewById(R.id.descTxt);
            // An offer without "?" has no cost (null), shown as "". "/month" is stripped, e.g.
            // "100/month" becomes "100".
            String text = smsType + " \u1021\u1010\u103c\u1000\u1039 \u1010\u1005\u1039\u101c \u201c"+(smsCost == null ? "" : smsCost).replace("/month","")+"\u201d \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1015\u102b\u1019\u100a\u1039\u104b"
                    + " \u1021\u1010\u100a\u1039\u103b\u1015\u1033 "+keyWord +" \u1000\u102f\u102d "+destNumber+" \u101e\u102f\u102d\u1094 \u1031\u1015\u1038\u1015\u102f\u102d\u1094\u1040\u101a\u1039\u101a\u1030\u101b\u1015\u102b\u1019\u100a\u1039\u104b";
            // Type "1" text is set as plain text, not HTML as in setupDialog; a null keyword or
            // destination appears as the text "null".
            descTxt.setText(text);

            findViewById(R.id.btn_cancel).setOnClickListener(new VASConfirmCloseListener(this));
            // VASSendSmsListener receives the destination and keyword exactly as read from the
            // extras, possibly null.
            findViewById(R.id.btn_send).setOnClickListener(new VASSendSmsListener(this, destNumber, keyWord));
            findViewById(R.id.backgroundOverlay).setOnClickListener(new VASConfirmNoOpListener(this));
        }else  if(notifyType.equals("2")) {
            // Types "2", "regM", "regD" and "unr" use fixed text, while "3", "buy", "mylib" and
            // "delete" show the message extra.
            setupDialog("Shwe Myanmar", "\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u103d\u102f\u101d\u101a\u1039\u101a\u1030\u103b\u1001\u1004\u1039\u1038\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b\u101e\u100a\u1039", "OK");
        }  else if(notifyType.equals("3")) {
            setupDialog("Music Store", message, "OK");
        }
        else if(notifyType.equals("regM")) {
            setupDialog("CRBT Registration", "\u101c\u1005\u1025\u1039 \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101a\u1030\u103b\u1001\u1004\u1039\u1038 \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b\u101e\u100a\u1039", "OK");
        }
        else if(notifyType.equals("regD")) {
            setupDialog( "CRBT Registration","\u1031\u1014\u1095\u1005\u1025\u1039 \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101a\u1030\u103b\u1001\u1004\u1039\u1038 \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b\u101e\u100a\u1039", "OK");
        }
        else if(notifyType.equals("buy")) {
            setupDialog( "CRBT Song Buy",message, "OK");
        }
        else if(notifyType.equals("unr")) {
            setupDialog( "CRBT Unregisteration","\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u103b\u1001\u1004\u1039\u1038 \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b\u101e\u100a\u1039", "OK");
        }
        else if(notifyType.equals("mylib")) {
            setupDialog( "CRBT My Lib",message, "OK");
        }
        else if(notifyType.equals("delete")) {
            setupDialog( "CRBT Song Delete",message, "OK");
        }
    }

    /**
     * Renders desc as HTML with tappable links. The title decides the buttons: "Shwe Myanmar" or
     * any title containing "CRBT" hides cancel and makes send an exit button labelled buttonText.
     * "Music Store" keeps both buttons, and any other title changes only the text.
     */
    private void setupDialog(String title, String desc, String buttonText) {
        TextView titleTxt = (TextView) findViewById(R.id.title);
        titleTxt.setText(title);
        TextView descTxt = (TextView) findViewById(R.id.descTxt);
        descTxt.setText(Html.fromHtml(desc));
        descTxt.setMovementMethod(LinkMovementMethod.getInstance());
        if(title.equals("Shwe Myanmar") || title.contains("CRBT")) {
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            findViewById(R.id.btn_send).setOnClickListener(new VASConfirmExitListener(this));
            ((FancyButton) findViewById(R.id.btn_send)).setText(buttonText);
        } else if(title.equals("Music Store")) {
            // The title is replaced only after the branch has been chosen, so the Music Store
            // dialog does not fall into the first branch.
            titleTxt.setText("Shwe Myanmar");
            ((FancyButton) findViewById(R.id.btn_cancel)).setText("Cancel");
            findViewById(R.id.btn_cancel).setOnClickListener(new VASConfirmBackListener(this));
            ((FancyButton) findViewById(R.id.btn_send)).setText("Download");
            String urls = regexMatch("chrome browser at(.+?)<end>", desc + "<end>");
            if(urls.length() > 0) {
                url = urls.trim();
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;
                Uri uri = Uri.parse(url);
                 findViewById(R.id.btn_send).setOnClickListener(new OpenLinkListener(this, uri));
            } else {
                // When no link is found in the text, Download falls back to
                // VASDownloadLinkListener.
                findViewById(R.id.btn_send).setOnClickListener(new VASDownloadLinkListener(this));
            }
        }
    }

    /**
     * Returns group 1 of the first match, or "" when nothing matches or the pattern has no group;
     * the pattern is compiled anew on every call.
     */
    public String  regexMatch(String regex, String input) {
        String ans = "";
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(input);
        if (matcher.find() && matcher.groupCount() > 0) {
            ans = matcher.group(1);
        }
        return ans;
    }
}
