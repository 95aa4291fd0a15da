/*
 * Collects a lucky-draw entry (region, age range, gender, at least five interests, a phone number
 * and accepted terms) and posts it with the device id and device description to the server's
 * instant-win endpoint. Form state lives in static fields. The activity, the listener objects it
 * registers and the interest adapter all share these fields, and updateSubmitPanel and canSubmit
 * read them to decide whether the submit panel may show. Submission runs through requestLuckyDraw,
 * which needs a connection and a device id, and then through submitOrPromptPhone, which either
 * sends the request or first shows a phone confirmation dialog. A chain of background tasks
 * renders each interest icon into a white rounded tile one after another, refreshing the grid
 * after each tile.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.NetworkChecker;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.ServerConfig;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;
import com.selmetor.shwemyanmar.UI.MyTextView;
import com.selmetor.shwemyanmar.model.DrawItem;
import com.selmetor.shwemyanmar.network.InstantWinRequest;
import com.selmetor.shwemyanmar.util.CrashReporter;
import com.github.pinball83.maskededittext.MaskedEditText;
import com.roughike.swipeselector.SwipeItem;
import com.roughike.swipeselector.SwipeSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.soulwolf.widget.materialradio.MaterialRadioButton;

/**
 * Also serves as the region spinner's selection listener, so onItemSelected below receives spinner
 * positions.
 */
public class LuckyDrawActivity extends FragmentActivity implements AdapterView.OnItemSelectedListener {


    private DatePickerDialog.OnDateSetListener dateSetListener = new EmptyDateSetListener(this);



    /**
     * Kept static so the separate listener classes and the static helpers can read and change them
     * without an activity reference. Static fields outlive an activity instance, which is why
     * onCreate resets each of them. ageIndex indexes ageRangeLabels (0 to 6) and regionIndex
     * indexes regionNames (0 to 13).
     */
    static int ageIndex = 0;
    static int regionIndex = 0;
    /**
     * Must reach 5 before updateSubmitPanel or canSubmit will pass.
     */
    static int interestCount = 0;
    /**
     * A value of 1 is sent as MALE and any other value as FEMALE. The submit checks require it to
     * be above zero.
     */
    static int genderCode = 1;
    static boolean termsAccepted = false;
    /**
     * While true, onBackPressed asks for confirmation before leaving.
     */
    static boolean drawInProgress = false;
    /**
     * Indexed by DrawItem.iconIndex, which is the same index as interestIconIds. BitmapLoadTask
     * fills it one slot at a time, so slots it has not reached are still null. Only the first 18
     * slots are ever written.
     */
    static Bitmap[] interestBitmaps = new Bitmap[32];

    /**
     * Static so BitmapLoadTask can read them. onCreate assigns both before it starts the first
     * task.
     */
    private static Context appContext;
    private static Resources resources;
    /**
     * Opened from the private "Pref" file. It holds the device id and the phone number under keys
     * taken from string resources.
     */
    SharedPreferences prefs;
    /**
     * Used as the tel: target by the request-code-200 branch of onRequestPermissionsResult.
     */
    String callNumber;
    /**
     * Appended to ServerConfig.baseUrl to form the request URL.
     */
    String instantWinPath = "phone/instant_win";

    /**
     * The position in this array is the icon index stored in DrawItem.iconIndex. Its 18 entries
     * bound the BitmapLoadTask chain to indices 0 through 17.
     */
    int[] interestIconIds = {R.mipmap.mobile,
            R.mipmap.music_interest,
            R.mipmap.movie,
            R.mipmap.reading_interest,
            R.mipmap.sport,
            R.mipmap.travelling,
            R.mipmap.fashion,
            R.mipmap.fashion_man,
            R.mipmap.spa_and_beauty,
            R.mipmap.cars,
            R.mipmap.estate,
            R.mipmap.electronics,
            R.mipmap.education,
            R.mipmap.technology,
            R.mipmap.business,
            R.mipmap.shopping,
            R.mipmap.cooking,
            R.mipmap.spa_men
    };

    AppCompatCheckBox termCheckbox;

    MyTextView tocText;

    /**
     * Raw list of DrawItem. InterestAdapter holds this same list object, so clearing and refilling
     * it in populateInterests changes the grid once the adapter is notified.
     */
    List interests = new ArrayList<>();

    /**
     * imei is null until it is read from prefs or from TelephonyManager. A null phoneNumber means
     * no stored number, so the phone field stays visible and submitOrPromptPhone takes its dialog
     * branch.
     */
    static String imei;
    static String phoneNumber;
    /**
     * The views are static because the static methods updateSubmitPanel and canSubmit use them
     * directly. readyAndGetNowView is the panel those methods slide in and out.
     */
    static MaskedEditText phoneEditText;
    static InterestAdapter interestAdapter;
    static View readyAndGetNowView;
    String scratchHtml;
    NestedScrollView scrollView;
    RegionAdapter regionAdapter;

    /**
     * Fourteen entries aligned with the spinner positions. The entry at regionIndex is sent as the
     * province value.
     */
    String[] regionNames = {
            "\u101b\u1014\u1039\u1000\u102f\u1014\u1039\u1010\u102f\u102d\u1004\u1039\u1038",
            "\u1019\u108f\u1071\u1031\u101c\u1038\u1010\u102f\u102d\u1004\u1039\u1038",
            "\u1027\u101b\u102c\u1040\u1010\u102e\u1010\u102f\u102d\u1004\u1039\u1038",
            "\u1015\u1032\u1001\u1030\u1038\u1010\u102f\u102d\u1004\u1039\u1038",
            "\u1010\u1014\u1064\u101e\u102c\u101b\u102e\u1010\u102f\u102d\u1004\u1039\u1038",
            "\u1005\u1005\u1039\u1000\u102f\u102d\u1004\u1039\u1038\u1010\u102f\u102d\u1004\u1039\u1038",
            "\u1019\u1031\u1000\u103c\u1038\u1010\u102f\u102d\u1004\u1039\u1038",
            "\u1000\u1001\u103a\u1004\u1039\u103b\u1015\u100a\u1039\u1014\u101a\u1039",
            "\u1000\u101a\u102c\u1038\u103b\u1015\u100a\u1039\u1014\u101a\u1039",
            "\u1000\u101b\u1004\u1039\u103b\u1015\u100a\u1039\u1014\u101a\u1039",
            "\u1001\u103a\u1004\u1039\u1038\u103b\u1015\u100a\u1039\u1014\u101a\u1039",
            "\u1019\u103c\u1014\u1039\u103b\u1015\u100a\u1039\u1014\u101a\u1039",
            "\u101b\u1001\u102f\u102d\u1004\u1039\u103b\u1015\u100a\u1039\u1014\u101a\u1039",
            "\u101b\u103d\u1019\u1039\u1038\u103b\u1015\u100a\u1039\u1014\u101a\u1039"
    };

    /**
     * Seven labels matching the SwipeItem values 0 to 6 set in onCreate. The label text itself is
     * what gets sent as the dob value.
     */
    String[] ageRangeLabels = {
            "\u1041\u1043 \u108f\u103d\u1005\u1039 - \u1041\u1047 \u108f\u103d\u1005\u1039\u107e\u1000\u102c\u1038",
            "\u1041\u1048 \u108f\u103d\u1005\u1039 - \u1042\u1044 \u108f\u103d\u1005\u1039\u107e\u1000\u102c\u1038",
            "\u1042\u1045 \u108f\u103d\u1005\u1039 - \u1043\u1044 \u108f\u103d\u1005\u1039\u107e\u1000\u102c\u1038",
            "\u1043\u1045 \u108f\u103d\u1005\u1039 - \u1044\u1044 \u108f\u103d\u1005\u1039\u107e\u1000\u102c\u1038",
            "\u1044\u1045 \u108f\u103d\u1005\u1039 - \u1045\u1044 \u108f\u103d\u1005\u1039\u107e\u1000\u102c\u1038",
            "\u1045\u1045 \u108f\u103d\u1005\u1039 - \u1046\u1044 \u108f\u103d\u1005\u1039\u107e\u1000\u102c\u1038",
            "\u1046\u1045 \u108f\u103d\u1005\u1039\u108f\u103d\u1004\u1039\u1037\u1021\u1011\u1000\u1039"
    };

    /**
     * With no stored phone number, shows a dialog whose message embeds "+959" followed by the
     * digits typed into phoneEditText, and hands the continuation to the positive button's
     * listener. With a stored number it submits straight away. The parameter c is only used as the
     * dialog's context.
     */
    private void submitOrPromptPhone(final Context c) {

        if (phoneNumber == null) {
            new AlertDialogBuilder(c)
                    .setMessage(
                            "\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1000\u102f\u1012\u1039\u1000\u102f\u102d (+959" +
                                    phoneEditText.getUnmaskedText() +
                                    ") \u101e\u102f\u102d\u1094 \u1031\u1015\u1038\u1015\u102f\u102d\u1094\u1019\u100a\u1039\u103b\u1016\u1005\u1039\u101e\u103b\u1016\u1004\u1039\u1037 \u101a\u1001\u102f \u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102f\u102d \u1021\u101e\u1036\u102f\u1038\u103b\u1015\u1033\u1031\u1014\u101e\u100a\u1039\u1019\u103d\u102c \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b"
                    )
                    .setPositiveButton("\u1031\u101e\u1001\u103a\u102c\u101e\u100a\u1039", new OtpAutoClickListener(this))
                    .show();
        } else {

            // Each value is picked by the current static index. For example, regionIndex 2,
            // ageIndex 0 and genderCode 2 send regionNames[2], ageRangeLabels[0] and "FEMALE".
            submitLuckyDraw(
                    regionNames[regionIndex],
                    ageRangeLabels[ageIndex],
                    genderCode == 1 ? "MALE" : "FEMALE",
                    collectSelectedInterests(),
                    phoneNumber
            );
        }
    }

    // Checks the connection and the device id before the lucky draw request is made.
    static void requestLuckyDraw(LuckyDrawActivity activity) {
        // Checks run in order: connection, then device id, then phone. Without a connection, only
        // a retry dialog is shown and nothing is sent.
        if (new NetworkChecker(activity).isConnected()) {
            if (imei == null) {
                if (activity.hasPhonePermission()) {
                    // getDeviceId can return null. In that case this branch stops without
                    // submitting or asking again. A non-null id is saved so later launches skip
                    // the permission step.
                    if ((imei = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId()) != null) {
                        SharedPreferences.Editor ed = activity.prefs.edit();
                        ed.putString(activity.getResources().getString(R.string.IMEI), imei);
                        // commit writes synchronously, so the id is stored before submission
                        // continues.
                        ed.commit();
                        activity.submitOrPromptPhone(activity);
                    }
                } else {
                    // Request code 1 sends the answer to onRequestPermissionsResult. That method
                    // reads the id there and resubmits only if canSubmit holds.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                }
            } else {
                activity.submitOrPromptPhone(activity);
            }
        } else {
            new AlertDialogBuilder(activity)
                    .setTitle("Oops..")
                    .setMessage("There is no internet connection available")
                    .setPositiveButton("Try Again", new DrawResetClickListener(activity))
                    .show();
        }
    }

    /**
     * Shows a non-cancelable progress dialog, builds the form body and queues an
     * InstantWinRequest. Both the success and the error listener receive this activity together
     * with the dialog.
     */
    private void submitLuckyDraw(String province, String dob, String gender, String interest, String phone) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait for a moment...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> body = new HashMap<String, String>();
        body.put("user", new ServerConfig(this).userName);
        body.put("password", new ServerConfig(this).password);
        body.put("password", new ServerConfig(this).password);
        body.put("phone", phone);
        // The device description is Build.BRAND, DEVICE, MODEL and PRODUCT joined by single
        // spaces.
        body.put("name", Build.BRAND + " " + Build.DEVICE + " " + Build.MODEL + " " + Build.PRODUCT);

        body.put("ime_code", imei);
        body.put("province", province);
        body.put("gender", gender);
        body.put("dob", dob);
        body.put("interest", interest);
        // info_id is always sent as "0" from this screen.
        body.put("info_id", "0");
        Request instantRequest = new InstantWinRequest(
                new ServerConfig(this).baseUrl + instantWinPath,
                body,

                new LuckyDrawResponseListener(this, progressDialog),
                new LuckyDrawErrorListener(this, progressDialog));

        // A 30000 ms timeout, 0 retries and a backoff multiplier of 1. A slow server produces a
        // single error callback after 30 seconds instead of repeated posts.
        instantRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(instantRequest, "json_obj_req_instant");

    }

    /**
     * Spinner adapter that builds fresh views on every call and ignores convertView. The closed
     * spinner shows selectedRegion next to a FontAwesome glyph. Each drop-down row shows
     * regionNames[position].
     */
    public final class RegionAdapter extends ArrayAdapter {

        /**
         * Prompt shown in the closed spinner until onItemSelected replaces it with the chosen
         * region.
         */
        String selectedRegion = "Select province";

        public RegionAdapter(Context context, String[] list) {

            // Both view methods are overridden, so the base class mainly supplies the item count
            // from list.
            super(context, R.id.name, list);

        }


        @Override
        public View getDropDownView(int position,
                                    View convertView,
                                    ViewGroup parent) {


            // A plain centred black TextView with 25 px padding on each side.
            TextView txt = new TextView(LuckyDrawActivity.this);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(25, 25, 25, 25);
            txt.setTextSize(16);
            txt.setText(regionNames[position]);
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        @Override
        public View getView(int position,
                            View convertView,
                            ViewGroup parent) {

            // A horizontal row with the label first and the glyph after it, centred with 30 px
            // padding.
            LinearLayout layout = new LinearLayout(LuckyDrawActivity.this);

            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(30, 30, 30, 30);


            TextView text = new TextView(LuckyDrawActivity.this);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(16);
            text.setText(selectedRegion);
            text.setPadding(16, 0, 16, 0);
            text.setTextColor(Color.parseColor("#2b2b2b"));

            TextView faText = new TextView(LuckyDrawActivity.this);
            faText.setGravity(Gravity.CENTER);
            faText.setTextSize(16);
            // Loads the typeface from assets on each getView call.
            faText.setTypeface(Typeface.createFromAsset(LuckyDrawActivity.this.getAssets(), "fonts/FontAwesome.otf"));
            faText.setText(Html.fromHtml("&#xf078;"));
            faText.setBackgroundResource(R.drawable.age_segment_background);
            faText.setTextColor(Color.parseColor("#2b2b2b"));

            layout.addView(text);
            layout.addView(faText);


            return layout;
        }
    }

    /**
     * Returns true only when READ_PHONE_STATE is granted at the moment of the call.
     */
    final boolean hasPhonePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;

        }
    }

    /**
     * When every form condition holds, makes the panel visible and animates it to translation 0.
     * Otherwise it animates the panel down by its own height and leaves its visibility unchanged.
     * The return value tells whether the panel was shown. For example, with four interests chosen,
     * the interest check fails and the panel slides down.
     */
    static boolean updateSubmitPanel() {

        boolean panelVisible = false;
        // The phone check passes with either a stored number or at least one typed digit. Gender
        // must be above zero and the terms must be accepted.
        if (ageIndex >= 0
                && (
                phoneNumber != null || phoneEditText.getUnmaskedText().length() > 0
        )
                && regionIndex >= 0
                && interestCount >= 5
                && genderCode > 0
                && termsAccepted) {

            readyAndGetNowView.setVisibility(View.VISIBLE);
            readyAndGetNowView.animate().alpha(1.0F)
                    .translationY(0)
                    .start();
            panelVisible = true;

        } else {

            // getHeight is 0 before the first layout pass, so a call made that early moves the
            // panel nowhere.
            readyAndGetNowView.animate().alpha(1.0F)
                    .translationY(readyAndGetNowView.getHeight())
                    .start();
        }

        return panelVisible;

    }

    /**
     * Same condition as updateSubmitPanel but without touching any view.
     * onRequestPermissionsResult uses it to decide whether to continue submitting.
     */
    static boolean canSubmit() {
        boolean canSubmit = false;
        if (ageIndex >= 0
                && (
                phoneNumber != null || phoneEditText.getUnmaskedText().length() > 0
        )
                && regionIndex >= 0
                && interestCount >= 5
                && genderCode > 0
                && termsAccepted) {


            canSubmit = true;
        }
        return canSubmit;
    }

    /**
     * Request code 1 here is an activity result and is separate from the permission request that
     * also uses code 1. On RESULT_OK the returned PHONE extra is kept only in the static field,
     * not saved to prefs, and the entry is submitted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                // Assumes data is present whenever the result is RESULT_OK.
                phoneNumber = data.getStringExtra("PHONE");
                submitLuckyDraw(
                        regionNames[regionIndex],
                        ageRangeLabels[ageIndex],
                        genderCode == 1 ? "MALE" : "FEMALE",
                        collectSelectedInterests(),
                        phoneNumber
                );
            } else {

                Toast.makeText(this,
                        "Unable to make lucky draw request because phone number has not accomplished.",
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // The negative button has a null listener, so Cancel only closes the dialog and the user
        // stays on the page.
        if (drawInProgress) {

            new AlertDialogBuilder(this)
                    .setTitle("Are you sure want to leave this page?")
                    .setMessage("Once you have left, you lucky draw process will be lost.")
                    .setPositiveButton("Sure", new FinishDialogListener(this))
                    .setNegativeButton("Cancel",null)
                    .show();
        } else {

            super.onBackPressed();
        }
    }

    /**
     * Each task decodes interestIconIds[index] in the background, draws it onto a 100 dp square
     * white tile with rounded corners and stores the tile in interestBitmaps[index]. onPostExecute
     * then starts a task for index + 1, so icons load strictly in order, one at a time. For
     * example, at density 2.0 each tile is 200 by 200 px with a 10 px corner radius.
     */
    private final class BitmapLoadTask extends AsyncTask{
        int index;
        public BitmapLoadTask(int index ){
            super();
            this.index = index;
        }

        @Override
        protected final Object doInBackground(Object[] params) {

            // Decode the icon off the UI thread.
            Bitmap bitmapSample = BitmapFactory.decodeResource(resources, interestIconIds[index]);

            final Bitmap[] bitmaps = interestBitmaps;

            final float densityMultiplier = appContext.getResources().getDisplayMetrics().density;

            // Scaled to a square, so the icon's aspect ratio is not kept. At density 1.5,
            // Math.round(150.0) gives 150 px per side.
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmapSample, Math.round(100 * densityMultiplier), Math.round(100 * densityMultiplier), true);


            Bitmap outputBitmap = Bitmap.createBitmap(Math.round(100 * densityMultiplier),Math.round(100 * densityMultiplier), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(outputBitmap);

            final int color = 0xFFFFFFFF;
            final int cornerRadius = 5;

            final int canvasWidth = canvas.getWidth();
            final int canvasHeight = canvas.getHeight();
            // The corner radius converted to pixels, for example 5 × 3.0 = 15 px at density 3.0.
            final float margin = cornerRadius * densityMultiplier;

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);

            // Draw a white rounded rectangle and the scaled icon on top of it.
            canvas.drawARGB(0, 0, 0, 0);
            // A circle of radius margin at each corner, plus the four rectangles below that
            // overlap across the middle, fill the tile white except outside the rounded corners.
            canvas.drawCircle(margin, margin, margin, paint);
            canvas.drawCircle(canvasWidth - margin, margin, margin, paint);
            canvas.drawCircle(canvasWidth - margin, canvasHeight - margin, margin, paint);
            canvas.drawCircle(margin, canvasHeight - margin, margin, paint);


            // canvasHeight / 2 and canvasWidth / 2 use integer division. For a 201 px tile, the
            // halves split at 100.
            RectF rect1 = new RectF(margin, 0, canvasWidth - margin, canvasHeight / 2);
            RectF rect2 = new RectF(canvasWidth / 2, margin, canvasWidth, canvasHeight - margin);
            RectF rect3 = new RectF(margin, canvasHeight / 2, canvasWidth - margin, canvasHeight);
            RectF rect4 = new RectF(0, margin, canvasWidth / 2, canvasHeight - margin);

            canvas.drawRect(rect1, paint);
            canvas.drawRect(rect2, paint);
            canvas.drawRect(rect3, paint);
            canvas.drawRect(rect4, paint);

            Rect destRect = new Rect(0, 0, canvasWidth, canvasHeight);


            // Source and destination are the same full rectangle because the thumbnail and the
            // tile share one size. The paint's alpha of 0xFF draws the icon at full opacity over
            // the white.
            canvas.drawBitmap(thumbBitmap, destRect,destRect, paint);

            // Finally load the thumbnail bitmap into the array.
            bitmaps[index] = outputBitmap;

            return null;

        }

        @Override
        protected final void onPostExecute(Object result){
            // Refreshes the grid after every tile so each icon appears as soon as it is ready,
            // rather than after all 18.
            interestAdapter.notifyDataSetChanged();
            // Bumps this task's own index, which becomes the next task's starting slot.
            index++;

            // Stops after the last entry of interestIconIds, so the chain runs exactly 18 tasks.
            if( index < interestIconIds.length){
                new BitmapLoadTask(index).execute();


            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        CrashReporter.install(this, ErrorReportActivity.class);
        setContentView(R.layout.luckydraw_layout);

        // Everything after this depends on prefs, including the stored id and phone read below.
        prefs = getSharedPreferences("Pref", Context.MODE_PRIVATE);

        // Must be set before the BitmapLoadTask started further down, because doInBackground reads
        // appContext and resources.
        appContext = getApplicationContext();

        resources = getResources();

        // Initially we need to check for saved IEMI and phone number
        // If we does not found IEMI from SharedPrefernece,
        // continue asking for read phone permission.

        imei = prefs.getString(getResources().getString(R.string.IMEI), null);
        phoneNumber = prefs.getString(getResources().getString(R.string.PhoneNumber), null);

        phoneEditText = findViewById(R.id.editPhone);

        // When a number is stored, the phone field and its label are hidden. updateSubmitPanel's
        // phone check then passes through phoneNumber alone.
        if (phoneNumber == null) {
            phoneEditText.setVisibility(View.VISIBLE);
            findViewById(R.id.phoneLabel).setVisibility(View.VISIBLE);

        } else {

            phoneEditText.setVisibility(View.GONE);
            findViewById(R.id.phoneLabel).setVisibility(View.GONE);

        }


        // Resets the shared static state to its defaults. A relaunch would otherwise start with
        // the previous screen's gender, terms and interest count.
        ageIndex = 0;
        regionIndex = 0;
        interestCount = 0;
        genderCode= 1;
        termsAccepted = false;
        drawInProgress = false;



        readyAndGetNowView = findViewById(R.id.readyAndGetNow);


        Spinner regionSpinner = (Spinner) findViewById(R.id.spinner);

        regionAdapter = new RegionAdapter(this, regionNames);
        // Selections arrive in onItemSelected, which updates regionIndex and the closed-spinner
        // label.
        regionSpinner.setAdapter(regionAdapter);
        regionSpinner.setOnItemSelectedListener(this);

        MaterialRadioButton maleView = (MaterialRadioButton) findViewById(R.id.male);
        MaterialRadioButton femaleView = (MaterialRadioButton) findViewById(R.id.female);

        // Each gender button's listener receives the other button as well as this activity.
        maleView.setOnCheckedChangeListener(new MaleCheckListener(this, femaleView));

        femaleView.setOnCheckedChangeListener(new FemaleCheckListener(this, maleView));



        termCheckbox = findViewById(R.id.termCheckbox);

        termCheckbox.setOnCheckedChangeListener
                (
                        new ToggleCheckedListener(this));




        TextView termsLink = findViewById(R.id.TOCLink);
        termsLink.setText(Html.fromHtml("<a href='http://www.luckydraw.example/termsandconditions'>terms and conditions</a>"));
        // LinkMovementMethod makes the anchor in the HTML text clickable.
        termsLink.setMovementMethod(LinkMovementMethod.getInstance());


        scrollView = (NestedScrollView) findViewById(R.id.scrollview);

        scrollView.setOnScrollChangeListener(new ReadyScrollListener(this));

        // Runs before interestAdapter is created. On a first launch refreshInterestList finds the
        // adapter null and skips the notify.
        populateInterests(1);
        RecyclerView interestRecyclerView = (RecyclerView) findViewById(R.id.interestRecyclerView);
        // Three columns per row. The adapter shares the interests list filled just above.
        interestRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        interestAdapter = new InterestAdapter(getApplicationContext(), interests);

        interestRecyclerView.setAdapter(interestAdapter);

        final SwipeSelector swipeSelector = (SwipeSelector) findViewById(R.id.swipeSelector);
        // SwipeItem values 0 to 6 line up with the ageRangeLabels indices.
        swipeSelector.setItems(
                new SwipeItem(0,ageRangeLabels[0], ""),
                new SwipeItem(1, ageRangeLabels[1], ""),
                new SwipeItem(2, ageRangeLabels[2], ""),
                new SwipeItem(3, ageRangeLabels[3], ""),
                new SwipeItem(4, ageRangeLabels[4], ""),
                new SwipeItem(5, ageRangeLabels[5], ""),
                new SwipeItem(6, ageRangeLabels[6], ""));
        swipeSelector.setOnItemSelectedListener(new SwipeSelectListener(this));

        readyAndGetNowView.setOnClickListener(new DrawClickListener(this));

        // Starts the icon chain at slot 0. Later slots are queued by each task's onPostExecute.
        new BitmapLoadTask(0).execute();

        // Same device-id lookup as in requestLuckyDraw but without submitting. If permission is
        // missing, the answer arrives in onRequestPermissionsResult with code 1.
        if (imei == null) {

            if (!hasPhonePermission()) {

                // Request the permission to read the device id.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);

            } else {

                imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

                if (imei != null) {
                    // Save IMEI to SharedPreference, for re-use.
                    SharedPreferences.Editor ed = prefs.edit();

                    ed.putString(getResources().getString(R.string.IMEI),
                            imei);
                    ed.commit();
                }
            }


        }

    }



    /**
     * Appends the name of each selected item followed by ",\n". Returns an empty string when
     * nothing is selected. For example, selecting items named A and B gives "A,\nB,\n", keeping
     * the trailing separator.
     */
    private String collectSelectedInterests() {
        String interest = "";

        for (int i = 0; i < interests.size(); i++) {
            if (((DrawItem) interests.get(i)).selected) {

                interest += ((DrawItem) interests.get(i)).name + ",\n";
            }
        }

        return interest;
    }

    /**
     * Guards the first call from onCreate, which happens before interestAdapter is assigned.
     */
    private static void refreshInterestList() {
        if (interestAdapter != null) {
            interestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list contents for the given group: group 1 gets 14 items and group 2 gets 16,
     * each starting unselected. Any other value leaves the list unchanged. iconIndex picks the
     * entry in interestIconIds and interestBitmaps for each item. Group 1 uses icons 0–5, 7, 17
     * and 9–14. Group 2 uses icons 0–6 and 8–16.
     */
    final void populateInterests(int ageGroup) {
        switch (ageGroup) {
            case 1:
                interests.clear();
                DrawItem drawItem = new DrawItem();
                drawItem.name = "\u1019\u102d\u102f\u1018\u102d\u102f\u1004\u1039\u1038\u1002\u102d\u1019\u1039\u1038";
                drawItem.iconIndex = 0;
                drawItem.selected = false;
                interests.add(drawItem);
                DrawItem drawItem2 = new DrawItem();
                drawItem2.name = "\u1002\u102e\u1010";
                drawItem2.iconIndex = 1;
                drawItem2.selected = false;
                interests.add(drawItem2);
                DrawItem drawItem3 = new DrawItem();
                drawItem3.name = "\u101b\u102f\u1015\u1039\u101b\u103d\u1004\u1039";
                drawItem3.iconIndex = 2;
                drawItem3.selected = false;
                interests.add(drawItem3);
                DrawItem drawItem4 = new DrawItem();
                drawItem4.name = "\u1005\u102c\u1016\u1010\u1039\u103b\u1001\u1004\u1039\u1038";
                drawItem4.iconIndex = 3;
                drawItem4.selected = false;
                interests.add(drawItem4);
                DrawItem drawItem5 = new DrawItem();
                drawItem5.name = "\u1021\u102c\u1038\u1000\u1005\u102c\u1038";
                drawItem5.iconIndex = 4;
                drawItem5.selected = false;
                interests.add(drawItem5);
                DrawItem drawItem6 = new DrawItem();
                drawItem6.name = "\u1001\u101b\u102e\u1038\u101e\u103c\u102c\u1038\u103b\u1001\u1004\u1039\u1038";
                drawItem6.iconIndex = 5;
                drawItem6.selected = false;
                interests.add(drawItem6);
                DrawItem drawItem7 = new DrawItem();
                drawItem7.name = "\u1016\u1000\u1039\u101b\u103d\u1004\u1039";
                // Group 1 uses icon 7 for this item, where group 2 uses icon 6 for its seventh
                // item.
                drawItem7.iconIndex = 7;
                drawItem7.selected = false;
                interests.add(drawItem7);
                DrawItem drawItem8 = new DrawItem();
                drawItem8.name = "Spa";
                drawItem8.iconIndex = 17;
                drawItem8.selected = false;
                interests.add(drawItem8);
                DrawItem drawItem9 = new DrawItem();
                drawItem9.name = "\u1000\u102c\u1038";
                drawItem9.iconIndex = 9;
                drawItem9.selected = false;
                interests.add(drawItem9);
                DrawItem drawItem10 = new DrawItem();
                drawItem10.name = "\u1021\u102d\u1019\u1039\u107f\u1001\u1036\u1031\u103b\u1019";
                drawItem10.iconIndex = 10;
                drawItem10.selected = false;
                interests.add(drawItem10);
                DrawItem drawItem11 = new DrawItem();
                drawItem11.name = "\u101c\u103d\u103a\u1015\u1039\u1005\u1005\u1039\u1015\u1005\u1065\u100a\u1039\u1038\u1019\u103a\u102c\u1038";
                drawItem11.iconIndex = 11;
                drawItem11.selected = false;
                interests.add(drawItem11);
                DrawItem drawItem12 = new DrawItem();
                drawItem12.name = "\u1015\u100a\u102c\u1031\u101b\u1038";
                drawItem12.iconIndex = 12;
                drawItem12.selected = false;
                interests.add(drawItem12);
                DrawItem drawItem13 = new DrawItem();
                drawItem13.name = "\u1014\u100a\u1039\u1038\u1015\u100a\u102c";
                drawItem13.iconIndex = 13;
                drawItem13.selected = false;
                interests.add(drawItem13);
                DrawItem drawItem14 = new DrawItem();
                drawItem14.name = "\u1005\u102e\u1038\u1015\u103c\u102c\u1038\u1031\u101b\u1038";
                drawItem14.iconIndex = 14;
                drawItem14.selected = false;
                interests.add(drawItem14);
                // Notifies the grid so it rebinds against the refilled list.
                refreshInterestList();
                break;
            // Same first six items as group 1, with different icons for the seventh and eighth,
            // plus two extra items using icons 15 and 16.
            case 2:
                interests.clear();
                DrawItem drawItem21 = new DrawItem();
                drawItem21.name = "\u1019\u102d\u102f\u1018\u102d\u102f\u1004\u1039\u1038\u1002\u102d\u1019\u1039\u1038";
                drawItem21.iconIndex = 0;
                drawItem21.selected = false;
                interests.add(drawItem21);
                DrawItem drawItem22 = new DrawItem();
                drawItem22.name = "\u1002\u102e\u1010";
                drawItem22.iconIndex = 1;
                drawItem22.selected = false;
                interests.add(drawItem22);
                DrawItem drawItem23 = new DrawItem();
                drawItem23.name = "\u101b\u102f\u1015\u1039\u101b\u103d\u1004\u1039";
                drawItem23.iconIndex = 2;
                drawItem23.selected = false;
                interests.add(drawItem23);
                DrawItem drawItem24 = new DrawItem();
                drawItem24.name = "\u1005\u102c\u1016\u1010\u1039\u103b\u1001\u1004\u1039\u1038";
                drawItem24.iconIndex = 3;
                drawItem24.selected = false;
                interests.add(drawItem24);
                DrawItem drawItem25 = new DrawItem();
                drawItem25.name = "\u1021\u102c\u1038\u1000\u1005\u102c\u1038";
                drawItem25.iconIndex = 4;
                drawItem25.selected = false;
                interests.add(drawItem25);
                DrawItem drawItem26 = new DrawItem();
                drawItem26.name = "\u1001\u101b\u102e\u1038\u101e\u103c\u102c\u1038\u103b\u1001\u1004\u1039\u1038";
                drawItem26.iconIndex = 5;
                drawItem26.selected = false;
                interests.add(drawItem26);
                DrawItem drawItem27 = new DrawItem();
                drawItem27.name = "\u1016\u1000\u1039\u101b\u103d\u1004\u1039";
                drawItem27.iconIndex = 6;
                drawItem27.selected = false;
                interests.add(drawItem27);
                DrawItem drawItem28 = new DrawItem();
                drawItem28.name = "Spa and Beauty";
                drawItem28.iconIndex = 8;
                drawItem28.selected = false;
                interests.add(drawItem28);
                DrawItem drawItem29 = new DrawItem();
                drawItem29.name = "\u1000\u102c\u1038";
                drawItem29.iconIndex = 9;
                drawItem29.selected = false;
                interests.add(drawItem29);
                DrawItem drawItem210 = new DrawItem();
                drawItem210.name = "\u1021\u102d\u1019\u1039\u107f\u1001\u1036\u1031\u103b\u1019";
                drawItem210.iconIndex = 10;
                drawItem210.selected = false;
                interests.add(drawItem210);
                DrawItem drawItem211 = new DrawItem();
                drawItem211.name = "\u101c\u103d\u103a\u1015\u1039\u1005\u1005\u1039\u1015\u1005\u1065\u100a\u1039\u1038\u1019\u103a\u102c\u1038";
                drawItem211.iconIndex = 11;
                drawItem211.selected = false;
                interests.add(drawItem211);
                DrawItem drawItem212 = new DrawItem();
                drawItem212.name = "\u1015\u100a\u102c\u1031\u101b\u1038";
                drawItem212.iconIndex = 12;
                drawItem212.selected = false;
                interests.add(drawItem212);
                DrawItem drawItem213 = new DrawItem();
                drawItem213.name = "\u1014\u100a\u1039\u1038\u1015\u100a\u102c";
                drawItem213.iconIndex = 13;
                drawItem213.selected = false;
                interests.add(drawItem213);
                DrawItem drawItem214 = new DrawItem();
                drawItem214.name = "\u1005\u102e\u1038\u1015\u103c\u102c\u1038\u1031\u101b\u1038";
                drawItem214.iconIndex = 14;
                drawItem214.selected = false;
                interests.add(drawItem214);
                DrawItem drawItem215 = new DrawItem();
                drawItem215.name = "\u1031\u1005\u103a\u1038\u101d\u101a\u1039\u1011\u103c\u1000\u1039\u103b\u1001\u1004\u1039\u1038";
                drawItem215.iconIndex = 15;
                drawItem215.selected = false;
                interests.add(drawItem215);
                DrawItem drawItem216 = new DrawItem();
                drawItem216.name = "\u1021\u1001\u103a\u1000\u1039\u1021\u103b\u1015\u1033\u1010\u1039";
                drawItem216.iconIndex = 16;
                drawItem216.selected = false;
                interests.add(drawItem216);
                refreshInterestList();
                break;
        }
    }


    /**
     * Stores the position, shows the chosen name in the closed spinner by redrawing through
     * getView, and re-checks whether the submit panel should show.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        regionIndex = position;
        regionAdapter.selectedRegion = regionNames[position];
        regionAdapter.notifyDataSetChanged();

        updateSubmitPanel();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Handles two request codes. Code 200 is the phone-call permission and code 1 is the
     * phone-state permission. Results for any other code are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 200: {
                // If request if cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Places the call directly only when CALL_PHONE is granted. The denial branch
                    // below opens the dialer with the number prefilled instead.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {


                        Intent in = new Intent(Intent.ACTION_CALL);
                        in.setData(Uri.parse("tel:" + callNumber));
                        startActivity(in);
                    }

                } else {

                    // permission when denied.


                    Intent in = new Intent(Intent.ACTION_DIAL);
                    in.setData(Uri.parse("tel:" + callNumber));
                    startActivity(in);

                }
                // Returns so the code-200 result does not fall through into case 1.
                return;
            }
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission granted, then read the device id

                    imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

                    if (imei != null) {
                        // Save IMEI to SharedPreference, for re-use.
                        SharedPreferences.Editor ed = prefs.edit();

                        ed.putString(getResources().getString(R.string.IMEI),
                                imei);

                        ed.commit();

                        // The permission may have been asked for from onCreate, before the form
                        // was filled. In that case only the id is saved, and the user submits
                        // later through the panel.
                        if (canSubmit()) {
                            submitOrPromptPhone(this);
                        }


                    }

                } else {
                    // permission when denied.
                    Toast.makeText(this, "Unable to make lucky draw request.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {

        super.onStart();


    }

    /**
     * Maps input from 0 to 1 onto sin(π·input). It returns 0 at both ends and 1 at the midpoint,
     * and 0.25 gives about 0.707, so an animation using it goes out and comes back.
     */
    static final class SineInterpolator implements Interpolator {

        private final float baseValue;

        SineInterpolator() {


            baseValue = 0.5F;
        }

        @Override
        final public float getInterpolation(float input) {
            return (float) Math.sin(Math.PI * input);
        }
    }

    /**
     * Binds the DrawItem list to grid cells. Each cell shows the item's name, the pre-rendered
     * tile for its iconIndex and a selection marker.
     */
    public static final class InterestAdapter extends RecyclerView.Adapter {
        private final TypedValue typedValue = new TypedValue();
        List items;
        private int backgroundResId;

        public InterestAdapter(Context context, List items) {

            // Resolves the theme's selectableItemBackground to a resource id once.
            // onCreateViewHolder applies it to every cell for touch feedback.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            backgroundResId = typedValue.resourceId;
            this.items = items;
        }

        @Override
        public final int getItemCount() {


            return this.items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            View interestItemView =  LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.interest_innerview, parent, false);
            interestItemView.setBackgroundResource(this.backgroundResId);
            return new InterestAdapter.InterestViewHolder(interestItemView);
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            InterestAdapter.InterestViewHolder vh = (InterestAdapter.InterestViewHolder) viewHolder;

            vh.nameText.setText(((DrawItem) this.items.get(position)).name);

            // The tile may still be null if BitmapLoadTask has not reached this icon yet. The
            // notify after each load rebinds the cell once it has.
            vh.iconImage.setImageBitmap(interestBitmaps[((DrawItem) this.items.get(position)).iconIndex]);

            if (((DrawItem) this.items.get(position)).selected) {
                vh.selectedIndicator.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so a cell does not change
                // size when toggled.
                vh.selectedIndicator.setVisibility(View.INVISIBLE);
            }

            // A new listener is created on each bind with the current position and holder. The
            // selection change itself happens in ItemSelectClickListener.
            vh.itemView.setOnClickListener(new ItemSelectClickListener(this, position, vh));

        }


        /**
         * Looks up the cell's child views once, so binding does not repeat findViewById.
         */
        public static final class InterestViewHolder extends RecyclerView.ViewHolder {

            public final View itemView;
            public final TextView nameText;
            public final ImageView iconImage;
            public final ImageView selectedIndicator;


            public InterestViewHolder(View view) {
                super(view);

                this.itemView = view;
                this.nameText = (TextView) view.findViewById(R.id.name);
                this.iconImage = (ImageView) view.findViewById(R.id.img);
                this.selectedIndicator = (ImageView) view.findViewById(R.id.selectedIndicator);
            }

            @Override
            public final String toString() {
                // Adds the displayed name to the default description.
                return super.toString() + " " + this.nameText.getText();
            }


        }
    }
}
