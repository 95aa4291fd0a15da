/*
 * Shows one SMS-billed service (header image, name, description) and lets the user subscribe,
 * unsubscribe or ask for a trial through language-choice dialogs. In the normal launch mode,
 * service, provider and keyword come from the intent. A service list stored in SharedPreferences
 * is parsed first if present, and the list is then requested from the server. parseServiceList
 * sorts each entry into English, Zawgyi or Unicode keyword, off-keyword, charge and group-id
 * fields, and the dialogs show only the options whose fields are non-null. When the "INSTANT"
 * extra is 1, the keywords, cost and charge type come straight from the intent and no list is
 * fetched. Permission results and the OTP activity's result lead back into the same dialogs.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.ServerConfig;
import com.selmetor.shwemyanmar.NetworkChecker;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;
import com.selmetor.shwemyanmar.UI.FontHelper;
import com.selmetor.shwemyanmar.util.CrashReporter;
import com.selmetor.shwemyanmar.util.PreliminaryGuide;
import com.selmetor.shwemyanmar.network.ApiRequest;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMSSubscribeActivity extends AppCompatActivity {
    /**
     * Relative path appended to the ServerConfig base URL for the service-list request sent by
     * requestSubscription.
     */
    private static String serviceListPath = "phone/service_list_group";
    private Toolbar toolbar;

    final CharSequence[] languageOptions = {"Zawgyi\t1000MMK", "Unicode\t1000MMK", "English\t1000MMK"};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resumed tracks whether the activity is in the foreground: onStart and onResume set it,
        // and onPause and onDestroy clear it.
        resumed = false;
    }

    /**
     * Opens the subscribe chooser only after the service list has been parsed. languageDialog and
     * languageDialogView are shared with the unsubscribe and trial dialogs, so every call rewrites
     * all texts, visibilities and listeners that another dialog may have left behind.
     */
    void showLanguageDialog(Context context) {
        if (servicesLoaded) {
            // The dialog is built lazily on the first call of any of the three dialog methods and
            // then reused, so it keeps the context passed that first time.
            if (languageDialog == null) {
                languageDialog = new AlertDialog.Builder(context).create();
                languageDialog.setView(languageDialogView);
            }

            languageDialog.show();
            final RadioButton english = (RadioButton) languageDialogView.findViewById(R.id.english);
            final RadioButton zawgyi = (RadioButton) languageDialogView.findViewById(R.id.zawgyi);
            final RadioButton unicode = (RadioButton) languageDialogView.findViewById(R.id.unicode);

            final FancyButton cancelButton = (FancyButton) languageDialogView.findViewById(R.id.btn_cancel);
            final FancyButton okButton = (FancyButton) languageDialogView.findViewById(R.id.btn_ok);
            final TextView description = (TextView) languageDialogView.findViewById(R.id.descTxt);
            final TextView title = (TextView) languageDialogView.findViewById(R.id.title);

            okButton.setText("\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039");
            cancelButton.setText("\u1019\u101a\u1030\u1015\u102b");

            title.setText("\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u101a\u1030\u101b\u1014\u1039");
            description.setText(burmeseName + " \u1000\u102f\u102d \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b");

            // Labels include the charge and period filled in by parseServiceList. For example,
            // englishCharge "100" with chargeType "Day" ends the label with "(100 Ks/Day)". A null
            // keyword gives an "Unavailable" label, but that button is hidden just below.
            english.setText(englishKeyword == null ? "English (Unavailable)" : "\u1021\u1002\u1064\u101c\u102d\u1015\u1039\u1018\u102c\u101e\u102c\u103b\u1016\u1004\u1039\u1037 \u101b\u101a\u1030\u1030\u101b\u1014\u1039 (" + englishCharge + " Ks/" + chargeType + ")");
            zawgyi.setText(zawgyiKeyword == null ? "Zawgyi (Unavailable)" : "\u1031\u1007\u102c\u1039\u1002\u103a\u102e\u1031\u1016\u102c\u1004\u1039\u1037\u103b\u1016\u1004\u1039\u1037 \u101b\u101a\u1030\u1030\u101b\u1014\u1039 (" + zawgyiCharge + " Ks/" + chargeType + ")");
            unicode.setText(unicodeKeyword == null ? "Unicode (Unavailable)" : "\u101a\u1030\u1014\u102e\u1000\u102f\u1012\u1039\u103b\u1016\u1004\u1039\u1037 \u101b\u101a\u1030\u101b\u1014\u1039  (" + unicodeCharge + " Ks/" + chargeType + ")");
            // Visibility follows the on-keyword fields. A language missing from the parsed list,
            // or from the intent in launch mode 1, has no option here.
            if (englishKeyword == null) {
                english.setVisibility(View.GONE);
            } else {
                english.setVisibility(View.VISIBLE);
            }
            if (zawgyiKeyword == null) {
                zawgyi.setVisibility(View.GONE);
            } else {
                zawgyi.setVisibility(View.VISIBLE);
            }
            if (unicodeKeyword == null) {
                unicode.setVisibility(View.GONE);
            } else {
                unicode.setVisibility(View.VISIBLE);
            }

            // A new listener replaces the previous one each time. It is given the three radio
            // buttons so it can read which one is checked when OK is pressed.
            okButton.setOnClickListener(new SendSubscribeSmsClickListener(this, english, zawgyi, unicode));
            cancelButton.setOnClickListener(new SubscribeCancelClickListener(this));

        } else {
            // Without a parsed list no dialog is shown on this call; the service list is requested
            // instead.
            requestSubscription(keyword);
        }
    }

    /**
     * Generic two-button alert. The positive button gets ConfirmActionClickListener, and
     * requestSubscription uses it for the no-connection retry prompt.
     */
    final void showAlertDialog(Context context, String title, String message, String positive, String negative) {
        new AlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new ConfirmActionClickListener(this))
                .setNegativeButton(negative, null)
                .show();
    }

    /**
     * Same as showAlertDialog, except the positive button's listener also receives a keyword. In
     * launch mode 1, onRequestPermissionsResult passes zawgyiKeyword or zawgyiKeywordOff here.
     */
    final void showAlertDialogWithAction(Context context, String title, String message, String positive, String negative, String key) {
        new AlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new SendSmsConfirmListener(this, key))
                .setNegativeButton(negative, null)
                .show();
    }

    /**
     * Posts a trial request for one group id with the stored phone number and IMEI, behind a
     * non-cancelable progress dialog. That dialog is handed to both the success and error
     * listeners, because the back button cannot close it.
     */
    void requestTrial(String groupId) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Requesting Trial .. please wait");
        dialog.setCancelable(false);
        dialog.show();
        Map<String, String> parameterMap = new HashMap<String, String>();
        // If building a parameter throws, the exception is printed and the request is still sent
        // with whatever entries were added before it.
        try {
            parameterMap.put("user", new ServerConfig(this).userName);
            parameterMap.put("password", new ServerConfig(this).password);
            parameterMap.put("groupid", groupId);
            // phoneNumber and imei are loaded from preferences in onCreate and updated by
            // onActivityResult and by permission request code 3.
            parameterMap.put("phone", phoneNumber);
            parameterMap.put("ime_code", imei);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequest trialRequest = new ApiRequest(new ServerConfig(this).baseUrl + trialPath,
                new SubscribeResponseListener(this, dialog), new ToastErrorListener(this, dialog), parameterMap);
        AppController.getInstance().addToRequestQueue(trialRequest);
    }

    /**
     * Each array entry describes one language variant. Entries of the same language overwrite each
     * other, so the last one wins, and the two description fields always end up holding the last
     * entry's text. A JSONException from any required field ends the whole loop, skips
     * refreshHeader and leaves the fields assigned so far.
     */
    void parseServiceList(JSONArray response) {
        try {
            for (int index = 0; index < response.length(); index++) {
                JSONObject object = (JSONObject) response.get(index);

                // vas_provider is optional: when present it is saved under PRIMARY_SENDER_KEY, and
                // when absent the exception is swallowed. prefKey must be set before setValue.
                try {
                    String key = object.getString("vas_provider");
                    PreliminaryGuide preliminaryGuide = new PreliminaryGuide(appContext);
                    preliminaryGuide.prefKey = PreliminaryGuide.PRIMARY_SENDER_KEY;
                    preliminaryGuide.setValue(key);
                } catch (JSONException ignored) {
                }

                String detail = object.getString("detail");
                String burmeseDetail = object.getString("detailZG");
                String chargetype = object.getString("chargetype");
                // If chargetype is not "0" to "4", the charge stays "0" and chargeType keeps its
                // earlier value, initially "".
                String chargeStr = "0";

                // chargetype chooses both the JSON field holding the price and the period label.
                // For example, "2" reads "monthly" and labels it "Month", and "0" reads "charge"
                // as "One Time".
                if (chargetype.equals("0")) {
                    chargeStr = object.getString("charge");
                    chargeType = "One Time";
                } else if (chargetype.equals("1")) {
                    chargeStr = object.getString("daily");
                    chargeType = "Day";
                } else if (chargetype.equals("2")) {
                    chargeStr = object.getString("monthly");
                    chargeType = "Month";
                } else if (chargetype.equals("3")) {
                    chargeStr = object.getString("weekly");
                    chargeType = "Week";
                } else if (chargetype.equals("4")) {
                    chargeStr = object.getString("yearly");
                    chargeType = "Year";
                }
                String preKeyword = object.getString("preKeyword");
                String keywordOff = object.getString("keywordoff");
                String groupId = object.getString("groupid");

                englishDescription = detail;
                burmeseDescription = burmeseDetail;

                // The language is decided by the keyword text. A first letter 'Z' means Zawgyi. A
                // first letter 'U' means Unicode, unless the keyword contains "USD" without "UU",
                // which means English. So "UUSD" is Unicode and "USD" is English. Any other first
                // letter means English. An empty preKeyword makes charAt(0) throw
                // StringIndexOutOfBoundsException, which this method does not catch.
                char firstLetter = preKeyword.charAt(0);
                if (firstLetter == 'Z') {
                    zawgyiCharge = chargeStr;
                    zawgyiKeyword = preKeyword;
                    zawgyiKeywordOff = keywordOff;
                    zawgyiGroupId = groupId;
                } else if (firstLetter == 'U') {
                    if (preKeyword.contains("USD")) {
                        if (preKeyword.contains("UU")) {
                            unicodeCharge = chargeStr;
                            unicodeKeyword = preKeyword;
                            unicodeKeywordOff = keywordOff;
                            unicodeGroupId = groupId;
                        } else {
                            englishCharge = chargeStr;
                            englishKeyword = preKeyword;
                            englishKeywordOff = keywordOff;
                            englishGroupId = groupId;
                        }
                    } else {
                        unicodeCharge = chargeStr;
                        unicodeKeyword = preKeyword;
                        unicodeKeywordOff = keywordOff;
                        unicodeGroupId = groupId;
                    }
                } else {
                    englishCharge = chargeStr;
                    englishKeyword = preKeyword;
                    englishKeywordOff = keywordOff;
                    englishGroupId = groupId;
                }
            }
            // Refreshes the header once after the loop, so the last entry's Burmese description is
            // what appears.
            refreshHeader();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    boolean hasSmsPermission() {
        // True only when the SEND_SMS runtime permission is currently granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    boolean hasPhoneStatePermission() {
        // True only when READ_PHONE_STATE is granted, which getDeviceId in request case 3 depends
        // on.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the string without its first character, for example "ABC" gives "BC". It returns ""
     * for an empty or one-character string and throws NullPointerException for null.
     */
    static String stripFirstChar(String str) {
        String newStr = "";
        for (int i = 1; i < str.length(); i++) {
            newStr += str.charAt(i);
        }
        return newStr;
    }

    /**
     * Loading dialog for the service-list request. It is created in onCreate and recreated by
     * requestSubscription if missing.
     */
    ProgressDialog progressDialog;
    Context activityContext;
    RequestQueue requestQueue;
    /**
     * Device id cached in preferences under the R.string.IMEI key. It is null until permission
     * request code 3 succeeds.
     */
    String imei;
    /**
     * Cached phone number under R.string.PhoneNumber. While it is null, a trial request first
     * routes through OTPActivity.
     */
    String phoneNumber;
    NetworkChecker networkUtil;
    /**
     * Inflated once in onCreate with no parent and shared by the subscribe, unsubscribe and trial
     * dialogs.
     */
    View languageDialogView;
    AlertDialog languageDialog;
    private Typeface zawgyiTypeface;
    private Typeface defaultTypeface;

    private String imageUrl;
    private String englishName;
    /**
     * Taken from the "NAME_MM" extra and used in the header and in every dialog message.
     */
    String burmeseName;
    private TextView titleView;
    private TextView descriptionView;
    private FancyButton subscribeButton;
    private FancyButton unsubscribeButton;
    private ImageView backdropImage;
    /**
     * Application context, used for Picasso, the PreliminaryGuide that stores the sender, and font
     * assets.
     */
    private Context appContext;

    /**
     * Unsubscribe counterpart of showLanguageDialog on the same shared dialog. Options depend on
     * the off-keyword fields, and no charges are shown.
     */
    void showUnsubscribeDialog(Context context) {
        if (servicesLoaded) {
            if (languageDialog == null) {
                languageDialog = new AlertDialog.Builder(context).create();
                languageDialog.setView(languageDialogView);
            }

            languageDialog.show();
            final RadioButton english = (RadioButton) languageDialogView.findViewById(R.id.english);
            final RadioButton zawgyi = (RadioButton) languageDialogView.findViewById(R.id.zawgyi);
            final RadioButton unicode = (RadioButton) languageDialogView.findViewById(R.id.unicode);

            final FancyButton cancelButton = (FancyButton) languageDialogView.findViewById(R.id.btn_cancel);
            final FancyButton okButton = (FancyButton) languageDialogView.findViewById(R.id.btn_ok);
            final TextView description = (TextView) languageDialogView.findViewById(R.id.descTxt);
            final TextView title = (TextView) languageDialogView.findViewById(R.id.title);

            okButton.setText("\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039");
            cancelButton.setText("\u1019\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u1015\u102b");

            title.setText("\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101b\u1014\u1039");
            description.setText(burmeseName + " \u1000\u102f\u102d \u101b\u101b\u103d\u102d\u1031\u1010\u102c\u1037\u1019\u100a\u1039 \u1019\u101f\u102f\u1010\u1039\u1015\u102b\u104b \u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b");

            english.setText(englishKeywordOff == null ? "English (Unavailable)" : "\u1021\u1002\u1064\u101c\u102d\u1015\u1039\u1018\u102c\u101e\u102c \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101b\u1014\u1039");
            zawgyi.setText(zawgyiKeywordOff == null ? "Zawgyi (Unavailable)" : "\u1031\u1007\u102c\u1039\u1002\u103a\u102e\u1031\u1016\u102c\u1004\u1039\u1037 \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101b\u1014\u1039");
            unicode.setText(unicodeKeywordOff == null ? "Unicode (Unavailable)" : "\u101a\u1030\u1014\u102e\u1000\u102f\u1012\u1039 \u1040\u1014\u1039\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101b\u1014\u1039");

            // A language that has an on-keyword but no off-keyword is hidden here even though the
            // subscribe dialog offers it.
            if (englishKeywordOff == null) {
                english.setVisibility(View.GONE);
            } else {
                english.setVisibility(View.VISIBLE);
            }
            if (zawgyiKeywordOff == null) {
                zawgyi.setVisibility(View.GONE);
            } else {
                zawgyi.setVisibility(View.VISIBLE);
            }
            if (unicodeKeywordOff == null) {
                unicode.setVisibility(View.GONE);
            } else {
                unicode.setVisibility(View.VISIBLE);
            }

            // The unsubscribe listener replaces whatever OK listener the shared dialog last had.
            okButton.setOnClickListener(new SendUnsubscribeSmsClickListener(this, english, zawgyi, unicode));
            cancelButton.setOnClickListener(new UnsubscribeCancelClickListener(this));

        } else {
            // As in the other dialogs, a missing list triggers the service-list request instead of
            // a dialog.
            requestSubscription(keyword);

        }
    }

    /**
     * Trial chooser on the same shared dialog. Like unsubscribe, it shows a language only when its
     * off-keyword is known.
     */
    void showTrialDialog(Context context) {
        if (servicesLoaded) {
            if (languageDialog == null) {
                languageDialog = new AlertDialog.Builder(context).create();
                languageDialog.setView(languageDialogView);
            }

            languageDialog.show();
            final RadioButton english = (RadioButton) languageDialogView.findViewById(R.id.english);
            final RadioButton zawgyi = (RadioButton) languageDialogView.findViewById(R.id.zawgyi);
            final RadioButton unicode = (RadioButton) languageDialogView.findViewById(R.id.unicode);

            final FancyButton cancelButton = (FancyButton) languageDialogView.findViewById(R.id.btn_cancel);
            final FancyButton okButton = (FancyButton) languageDialogView.findViewById(R.id.btn_ok);
            final TextView description = (TextView) languageDialogView.findViewById(R.id.descTxt);
            final TextView title = (TextView) languageDialogView.findViewById(R.id.title);

            okButton.setText("\u101b\u101a\u1030\u101b\u1014\u1039");
            cancelButton.setText("\u1019\u101a\u1030\u1015\u102b");

            title.setText("\u1021\u1001\u1019\u1032\u1037 (\u1047) \u101b\u1000\u1039\u101b\u101a\u1030\u101b\u1014\u1039");
            description.setText("\u1031\u101b\u108a\u103b\u1019\u1014\u1039\u1019\u102c \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1000\u102f\u102d \u1005\u102d\u1010\u1039\u1040\u1004\u1039\u1005\u102c\u1038\u101e\u100a\u1039\u1037\u1021\u1010\u103c\u1000\u1039 \u1031\u1000\u103a\u1038\u1007\u1030\u1038\u1010\u1004\u1039\u1015\u102b\u101e\u100a\u1039\u104b " + burmeseName + " \u1000\u102f\u102d (\u1047) \u101b\u1000\u1039 \u1021\u1001\u1019\u1032\u1037 \u101b\u101b\u103d\u102d\u1015\u102b\u101c\u102d\u1019\u1039\u1037\u1019\u100a\u1039\u104b");
            english.setText(englishKeywordOff == null ? "English (Unavailable)" : "\u1021\u1002\u1064\u101c\u102d\u1015\u1039\u1018\u102c\u101e\u102c\u103b\u1016\u1004\u1039\u1037 \u101b\u101a\u1030\u101b\u1014\u1039");
            zawgyi.setText(zawgyiKeywordOff == null ? "Zawgyi (Unavailable)" : "\u1031\u1007\u102c\u1039\u1002\u103a\u102e\u1031\u1016\u102c\u1004\u1039\u1037\u103b\u1016\u1004\u1039\u1037 \u101b\u101a\u1030\u101b\u1014\u1039 ");
            unicode.setText(unicodeKeywordOff == null ? "Unicode (Unavailable)" : "\u101a\u1030\u1014\u102e\u1000\u102f\u1012\u1039\u103b\u1016\u1004\u1039\u1037 \u101b\u101a\u1030\u101b\u1014\u1039 ");

            if (englishKeywordOff == null) {
                english.setVisibility(View.GONE);
            } else {
                // Visible options get the fixed green text color before being shown.
                english.setTextColor(Color.parseColor("#5c9e7f"));
                english.setVisibility(View.VISIBLE);
            }
            if (zawgyiKeywordOff == null) {
                zawgyi.setVisibility(View.GONE);
            } else {
                zawgyi.setTextColor(Color.parseColor("#5c9e7f"));
                zawgyi.setVisibility(View.VISIBLE);
            }
            if (unicodeKeywordOff == null) {
                unicode.setVisibility(View.GONE);
            } else {
                unicode.setTextColor(Color.parseColor("#5c9e7f"));
                unicode.setVisibility(View.VISIBLE);
            }

            // The chosen radio button is read by TrialOptionClickListener when OK is pressed.
            okButton.setOnClickListener(new TrialOptionClickListener(this, english, zawgyi, unicode));
            cancelButton.setOnClickListener(new TrialCancelClickListener(this));

        } else {
            requestSubscription(keyword);
        }
    }

    /**
     * Fetches the service list for serviceName, seller and keyword. When a list is already loaded
     * (for example from the cache), the refresh runs silently: no connectivity check and no
     * progress dialog. The unstripped keyword is passed on to the response listener.
     */
    void requestSubscription(String keyword) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(SMSSubscribeActivity.this);
            progressDialog.setMessage("Loading .. please wait");
        }
        if (!servicesLoaded) {
            NetworkChecker networkChecker = new NetworkChecker(this);
            if (!networkChecker.isNetworkAvailable()) {
                // With no connection, a retry prompt is shown and nothing is sent.
                showAlertDialog(this, "No Internet Connection", "Please connect to internet and try again.", "Try Again", "Cancel");
                return;
            }
            progressDialog.show();
        }
        Map<String, String> parameterMap = new HashMap<String, String>();
        try {
            parameterMap.put("user", new ServerConfig(this).userName);
            parameterMap.put("password", new ServerConfig(this).password);
            parameterMap.put("service", serviceName);
            parameterMap.put("seller", seller);
            // The server receives the keyword without its first character. For example, "XNEWS" is
            // sent as "NEWS".
            parameterMap.put("keyword", stripFirstChar(keyword));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequest serviceListRequest = new ApiRequest(new ServerConfig(this).baseUrl + serviceListPath,
                new SubscribeRefreshResponseListener(this, keyword), new SubscribeErrorListener(this), parameterMap);
        AppController.getInstance().addToRequestQueue(serviceListRequest);
    }

    /**
     * Descriptions start empty and are replaced by the intent extras in mode 1 or by
     * parseServiceList.
     */
    private String englishDescription = "";
    private String burmeseDescription = "";
    private String shortCode = "8205";
    /**
     * Cost for launch mode 1, read from the "COST" extra and shown in the request code 1
     * confirmation label.
     */
    String cost;

    /**
     * Charges default to "0", so a language's label shows 0 Ks until an entry for it is parsed.
     */
    private String zawgyiCharge = "0";
    /**
     * A null keyword field means that language is unavailable, and the dialogs hide its option.
     */
    String zawgyiKeyword;
    String zawgyiKeywordOff;
    String zawgyiGroupId;

    private String unicodeCharge = "0";
    String unicodeKeyword;
    String unicodeKeywordOff;
    String unicodeGroupId;

    private String englishCharge = "0";
    String englishKeyword;
    String englishKeywordOff;
    String englishGroupId;
    /**
     * Period label such as "Day" or "Month". It stays "" until a chargetype from "0" to "4" is
     * seen.
     */
    String chargeType ="";

    /**
     * In the normal mode these three come from the "service", "provider" and "keyword" extras and
     * also form the cache key. In mode 1, serviceName comes from "service_mm".
     */
    String serviceName;
    String seller;
    String keyword;

    /**
     * Private preferences file "Pref", holding the phone number, IMEI and cached service lists.
     */
    SharedPreferences preferences;

    /**
     * Relative path appended to the base URL by requestTrial.
     */
    String trialPath = "phone/trail_subscriber";

    // True once the service list is available, either cached or from the server
    boolean servicesLoaded = false;

    boolean firstLaunch = true;
    /**
     * Fade-in length for the guide overlay, in milliseconds.
     */
    static int fadeDuration = 1000;
    /**
     * Value of the "INSTANT" extra, defaulting to 0. Only 1 selects the intent-supplied path with
     * single confirmation dialogs.
     */
    int launchMode = 0;
    boolean resumed = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // In launch mode 1 there is no chooser; a single confirmation for the Zawgyi
                    // keyword is shown, labelled with cost and chargeType.
                    if (launchMode == 1) {
                        showAlertDialogWithAction(this, "\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u101a\u1030\u101b\u1014\u1039", burmeseName + " \u1000\u102f\u102d \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b", "\u1031\u1007\u102c\u1039\u1002\u103a\u102e\u1031\u1016\u102c\u1004\u1039\u1037\u103b\u1016\u1004\u1039\u1037 \u101b\u101a\u1030\u1030\u101b\u1014\u1039 (" + cost + " Ks/" + chargeType + ")", "\u1019\u101b\u101a\u1030\u1015\u102b", zawgyiKeyword);

                    } else {
                        showLanguageDialog(SMSSubscribeActivity.this);
                    }


                } else {
                    Toast.makeText(this, "Unable to send SMS.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Mode 1 confirms unsubscribing with zawgyiKeywordOff directly; otherwise the
                    // chooser opens.
                    if (launchMode == 1) {
                        showAlertDialogWithAction(this, "\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101b\u1014\u1039", burmeseName + "(\u1031\u1007\u102c\u1039\u1002\u103a\u102e\u1031\u1016\u102c\u1004\u1039\u1037) \u1000\u102f\u102d \u101b\u101b\u103d\u102d\u1031\u1010\u102c\u1037\u1019\u100a\u1039 \u1019\u101f\u102f\u1010\u1039\u1015\u102b\u104b \u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b", "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039", "\u1019\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u1015\u102b", zawgyiKeywordOff);
                    } else {
                        showUnsubscribeDialog(SMSSubscribeActivity.this);
                    }


                } else {
                    Toast.makeText(this, "Unable to send SMS.", Toast.LENGTH_SHORT).show();
                }
                break;

            //Permission Request from button
            case 3:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    TelephonyManager telephonyManager = (TelephonyManager)
                            this.getSystemService(Context.TELEPHONY_SERVICE);
                    // Reading the device id needs the READ_PHONE_STATE grant. If it returns null,
                    // nothing further happens and no message is shown.
                    imei = telephonyManager.getDeviceId();
                    if (imei != null) {

                        //Local imei Store
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(getResources().getString(R.string.IMEI), imei);
                        // commit writes synchronously, so the IMEI is saved before the dialog or
                        // OTP flow continues and is read back by later onCreate calls.
                        editor.commit();

                        // A known phone number goes straight to the trial confirmation (mode 1) or
                        // the trial chooser.
                        if (phoneNumber != null) {
                            if (launchMode == 1) {
                                showTrialConfirmDialog(this);
                            } else {
                                showTrialDialog(SMSSubscribeActivity.this);
                            }
                        } else {
                            //Request OTP from user
                            Intent intent = new Intent(this, OTPActivity.class);
                            intent.putExtra(getResources().getString(R.string.OTPType), "1");
                            intent.putExtra("PHONE", "");
                            // Request code 0 is handled in onActivityResult, which resumes the
                            // trial flow after OTP.
                            startActivityForResult(intent, 0);
                        }
                    }
                } else {
                    Toast.makeText(this, "Cannot request trial.", Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Launch-mode-1 counterpart of showTrialDialog: one fixed confirmation instead of a language
     * chooser, with ConfirmOptionClickListener on the positive button.
     */
    final void showTrialConfirmDialog(Context context) {
        new AlertDialogBuilder(context)
                .setTitle("\u1021\u1001\u1019\u1032\u1037 (\u1047) \u101b\u1000\u1039\u101b\u101a\u1030\u101b\u1014\u1039")
                .setMessage("\u1031\u101b\u108a\u103b\u1019\u1014\u1039\u1019\u102c \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1000\u102f\u102d \u1005\u102d\u1010\u1039\u1040\u1004\u1039\u1005\u102c\u1038\u101e\u100a\u1039\u1037\u1021\u1010\u103c\u1000\u1039 \u1031\u1000\u103a\u1038\u1007\u1030\u1038\u1010\u1004\u1039\u1015\u102b\u101e\u100a\u1039\u104b " + burmeseName + "(\u1031\u1007\u102c\u1039\u1002\u103a\u102e\u1031\u1016\u102c\u1004\u1039\u1037) \u1000\u102f\u102d (\u1047) \u101b\u1000\u1039 \u1021\u1001\u1019\u1032\u1037 \u101b\u101b\u103d\u102d\u1015\u102b\u101c\u102d\u1019\u1039\u1037\u1019\u100a\u1039\u104b")
                .setPositiveButton("\u101b\u101a\u1030\u101b\u1014\u1039", new ConfirmOptionClickListener(this))
                .setNegativeButton("\u1019\u101a\u1030\u1015\u102b", null)
                .show();
    }

    /**
     * Shows the guide overlay only while its preference says it has not been shown. It is called
     * from onCreate in mode 1, or after a cached list is parsed.
     */
    final void showPreliminaryGuide() {
        PreliminaryGuide guide = new PreliminaryGuide(this);
        guide.prefKey = PreliminaryGuide.PRELIMINARY_GUIDE;
        if (!guide.isShown()) {
            findViewById(R.id.preliminaryGuideLayout).setVisibility(View.VISIBLE);
            // Alpha is set to 0 instantly and then animated to 1 over fadeDuration (1000 ms),
            // which fades the overlay in from invisible.
            findViewById(R.id.preliminaryGuideLayout).animate().alpha(0f).setDuration(0).start();
            findViewById(R.id.preliminaryGuideLayout).animate().alpha(1).setDuration(fadeDuration).start();
            findViewById(R.id.preliminaryGuideLayout).setOnClickListener(new GuideOverlayClickListener(this));
            // The OK button's listener receives the same guide object with PRELIMINARY_GUIDE as
            // its key.
            findViewById(R.id.okBtn).setOnClickListener(new HideGuideClickListener(this, guide));
        }

    }

    /**
     * Loads imageUrl into the backdrop with no callback and shows the Burmese name and
     * description. It is called from onCreate, onStart, onResume and after each successful parse.
     */
    private void refreshHeader() {
        Picasso.with(appContext)
                .load(imageUrl)
                .into(backdropImage, null);
        titleView.setText(burmeseName);
        descriptionView.setText(burmeseDescription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == 0) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // On success the phone number is read back from preferences, not from the result
                // intent, and then the trial dialog for the current launch mode is shown.
                phoneNumber = preferences.getString(getResources().getString(R.string.PhoneNumber), null);
                if (launchMode == 1) {
                    showTrialConfirmDialog(this);
                } else {
                    showTrialDialog(SMSSubscribeActivity.this);
                }

            } else {
                // Any result other than RESULT_OK for request code 0 stops the trial flow with a
                // toast.
                Toast.makeText(this, "Cannot take phone number", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The crash reporter is installed before any other setup in this method.
        CrashReporter.install(this, ErrorReportActivity.class);
        setContentView(R.layout.sms_subscribe_activity);

        //Toolbar Start
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //Toolbar End

        launchMode = getIntent().getIntExtra("INSTANT", 0);
        if (launchMode != 1) {

            serviceName = getIntent().getStringExtra("service");
            seller = getIntent().getStringExtra("provider");
            keyword = getIntent().getStringExtra("keyword");
        } else {
            englishKeyword = getIntent().getStringExtra("EKEY");
            englishKeywordOff = getIntent().getStringExtra("EKEYOFF");

            zawgyiKeyword = getIntent().getStringExtra("ZKEY");
            zawgyiKeywordOff = getIntent().getStringExtra("ZKEYOFF");

            englishDescription = getIntent().getStringExtra("DESC");
            burmeseDescription = getIntent().getStringExtra("DESC_MM");
            serviceName = getIntent().getStringExtra("service_mm");
            cost = getIntent().getStringExtra("COST");

            String chargetype = getIntent().getStringExtra("CHARGETYPE");
            // In mode 1 "CHARGETYPE" must be present, because equals is called on it directly.
            // Codes map as in parseServiceList.
            if (chargetype.equals("0")) {
                chargeType = "One Time";
            } else if (chargetype.equals("1")) {
                chargeType = "Day";
            } else if (chargetype.equals("2")) {
                chargeType = "Month";
            } else if (chargetype.equals("3")) {
                chargeType = "Week";
            } else if (chargetype.equals("4")) {
                chargeType = "Year";
            }

            // Mode 1 shows the guide right away, since its data is already complete.
            showPreliminaryGuide();
        }


        imageUrl = getIntent().getStringExtra("IMAGE");
        englishName = getIntent().getStringExtra("NAME");
        burmeseName = getIntent().getStringExtra("NAME_MM");

        // Preferences are opened before the phone number, IMEI and cache lookups below that depend
        // on them.
        preferences = getApplicationContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        appContext = getApplicationContext();
        networkUtil = new NetworkChecker(getApplicationContext());
        //Local phone number store
        phoneNumber = preferences.getString(getResources().getString(R.string.PhoneNumber), null);
        imei = preferences.getString(getResources().getString(R.string.IMEI), null);
        languageDialogView = getLayoutInflater().inflate(R.layout.language_choose_layout, null);

        // Created here, so requestSubscription's null check normally finds it already present.
        progressDialog = new ProgressDialog(SMSSubscribeActivity.this);
        progressDialog.setMessage("Loading .. please wait");

        subscribeButton = (FancyButton) findViewById(R.id.send_subscribe_btn);
        unsubscribeButton = (FancyButton) findViewById(R.id.send_unsubscribe_btn);

        descriptionView = (TextView) findViewById(R.id.descriptionDetail);

        // Loads the font asset "zg.TTF", which is applied to the title and description views
        // below.
        zawgyiTypeface = Typeface.createFromAsset(appContext.getAssets(), "zg.TTF");

        subscribeButton.setOnClickListener(new SubscribeButtonListener(this));
        unsubscribeButton.setOnClickListener(new UnsubscribeButtonListener(this));

        titleView = (TextView) findViewById(R.id.titleText);
        backdropImage = (ImageView) findViewById(R.id.backdrop);

        findViewById(R.id.backArrow).setOnClickListener(new CloseActivityClickListener(this));

        defaultTypeface = FontHelper.getTypeface(appContext, Typeface.NORMAL);

        titleView.setTypeface(zawgyiTypeface);
        descriptionView.setTypeface(zawgyiTypeface);

        findViewById(R.id.btn_Trial).setOnClickListener(new ActivateClickListener(this));

        // The header first shows the intent's image and name, before any list is parsed.
        refreshHeader();
        requestQueue = AppController.getInstance().getRequestQueue();


        if (launchMode != 1) {
            // The cache key joins service, seller and stripped keyword, for example "News" + "P1"
            // + "NEWS" gives "NewsP1NEWS". A null keyword throws in stripFirstChar, so the
            // "keyword" extra is required in this mode.
            final String cached = preferences.getString(serviceName + seller + stripFirstChar(keyword), null);
            if (cached != null) {
                servicesLoaded = true;
                try {
                    parseServiceList(new JSONArray(cached));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showPreliminaryGuide();
            }
            // The list is always requested again. After a cache hit this runs silently because
            // servicesLoaded is already true.
            requestSubscription(keyword);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is redrawn each time the activity comes back to the foreground.
        refreshHeader();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also refreshes the header and sets resumed before onResume does the same.
        refreshHeader();
        resumed = true;
    }
}
