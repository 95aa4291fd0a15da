/*
 * Shows the messages of one trial item, chosen by the CATEGORY, DATE, NAME_EN and NAME_MM extras.
 * onCreate flags the item expired when its start date is more than seven days from now. It then
 * fills the list from a preferences entry keyed by category, date, phone number and IMEI, if that
 * entry exists. onStart posts the same values to the trial detail endpoint on every start and
 * passes the reply and any failure to separate listener classes. loadMessages turns a JSON array
 * into Article items for TrialAdapter, and updateEmptyView shows a placeholder panel while the
 * list is empty.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.ServerConfig;
import com.selmetor.shwemyanmar.model.Article;
import com.selmetor.shwemyanmar.network.ApiRequest;
import com.selmetor.shwemyanmar.util.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrialDetailActivity extends AppCompatActivity {

    /**
     * Static, so every instance shares it; each onCreate overwrites it with the application
     * context, which the adapter and layout manager then use.
     */
    private static Context appContext;
    private static String cachedText;
    String category;
    String date;
    String imei;
    String nameEn;
    String nameMm;
    private String endpoint;
    /**
     * Backing list handed to TrialAdapter; loadMessages appends to it, and onCreate clears it
     * before loading cached data.
     */
    List messages = new ArrayList();
    /**
     * True once onCreate has found a cached response, or after markFromCache has run.
     */
    boolean fromCache = false;
    TrialAdapter adapter;
    /**
     * Nothing in this class sets it to true, so a cached response that fails to parse is dropped
     * without a toast.
     */
    boolean showErrorToast = false;
    /**
     * loadMessages overwrites smsText with each item's group, and permission result code 2 sends
     * whatever it holds.
     */
    String phoneNumber, smsText;
    ProgressDialog progressDialog;
    /**
     * Static and shared like appContext; onCreate opens it as the private "Pref" file, and
     * onRequestPermissionsResult later writes the IMEI through it.
     */
    static SharedPreferences prefs;
    public TrialDetailActivity() {
        // Relative path that onStart appends to the ServerConfig base URL; the name, category and
        // date fields stay empty until onCreate reads the extras.
        this.endpoint = "phone/trail_content_detail";
        category = "";
        date = "";
        nameEn = "";
        nameMm = "";

    }

    /**
     * Turns a "year-month-day" string into "day Mon year" and returns "UNLIMITED" unchanged. The
     * day and year tokens are copied as written; only the month is renamed, through
     * SimpleDateFormat "MMM" in the default locale. For example, a year followed by "03" and "07"
     * gives "07 Mar" and then the year in an English locale. The input needs at least three
     * numeric parts separated by '-', or parsing or indexing throws.
     */
    private static String formatDate(String dates){
        String date=dates;
        if(!date.equals("UNLIMITED")) {
            // The array is sized to the string length, so it always has room for every token.
            String[] datesarray = new String[date.length()];
            StringTokenizer tokenizer = new StringTokenizer(date, "-");
            int index = 0;
            while (tokenizer.hasMoreTokens()) {
                datesarray[index] = tokenizer.nextToken();
                index++;
            }
            Calendar calendar=Calendar.getInstance();
            // Calendar is lenient by default, so an out-of-range day such as 31 with month "04"
            // rolls into May, and "May" is the name shown.
            calendar.set(Integer.parseInt(datesarray[0]), Integer.parseInt(datesarray[1]) - 1, Integer.parseInt(datesarray[2]));
           Date datetime=calendar.getTime();
            final SimpleDateFormat timeFormat = new SimpleDateFormat("MMM");
             String monthName= timeFormat.format(datetime);
             date=(datesarray[2]+" "+monthName) +" "+datesarray[0];
        }
        return date;
    }
    public static String getCachedText() {
        return cachedText;
    }

    static boolean hasSmsPermission(TrialDetailActivity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    // Sets fromCache and always returns true.
    static boolean markFromCache(TrialDetailActivity activity) {
        activity.fromCache = true;
        return true;
    }

    /**
     * Runs after each load. While messages is null or empty, it shows the noTrial panel, whose
     * text begins with nameMm, and wires okbtn to TrialDetailCloseListener; otherwise it hides the
     * panel.
     */
    void updateEmptyView(){
        if(messages == null || messages.size() == 0){
            findViewById(R.id.noTrial).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.noTrialTxt)).setText(nameMm + " (\u1047) \u101b\u1000\u1039 \u1021\u1001\u1019\u1032\u1037\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1000\u102f\u102d \u1031\u1014\u1037\u1005\u1025\u1039\u1031\u1015\u1038\u1015\u102d\u102f\u1037\u101e\u100a\u1039\u1037 \u1021\u1001\u103a\u102d\u1014\u1039\u1007\u101a\u102c\u1038\u1021\u1010\u102f\u102d\u1004\u1039\u1038 \u101b\u103d\u102d\u1015\u102b\u101c\u102d\u1019\u1039\u1037\u1019\u100a\u1039\u104b");
            findViewById(R.id.okbtn).setOnClickListener(new TrialDetailCloseListener(this));
        }
        else{
            findViewById(R.id.noTrial).setVisibility(View.GONE);
        }
    }

    /**
     * Binds the Article items of the shared messages list, one row each, and gives every row the
     * theme's selectableItemBackground.
     */
    public class TrialAdapter extends RecyclerView.Adapter<TrialAdapter.MessageViewHolder> {
        private final TypedValue backgroundValue = new TypedValue();
        private int backgroundRes;
        private List items;

        public TrialAdapter(Context context, List items) {
            // The attribute is resolved once against the given context's theme, and its resourceId
            // is reused for every row created.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
            backgroundRes = backgroundValue.resourceId;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            // viewType 1 inflates message_innerview; every other value inflates
            // trial_detail_msgview.
            if(viewType == 1){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_innerview, parent, false);
            }
            else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trial_detail_msgview, parent, false);
            }
            view.setBackgroundResource(backgroundRes);


            return new MessageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            // Turns goo.gl short links into clickable anchors.
            String[] words = ((Article) items.get(position)).text.split(" ");
            String txt="";
            for(String w:words){
                if(w.contains("goo.gl/")){
                    txt+=" <a href='"+ (w.contains("http") ? w : "http://" + w) + "'>" + w + "</a>";
                }else{
                    txt+=" "+w;
                }
            }
            // The whole string is parsed as HTML, so other markup in the text is rendered too;
            // LinkMovementMethod makes the anchors respond to taps.
            holder.titleView.setText(Html.fromHtml(txt));
            holder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
           // The item's sms_date goes through formatDate, so it must be "UNLIMITED" or
           // year-month-day.
           holder.dateView.setText(formatDate(((Article) items.get(position)).date));
        }

        public class MessageViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView, descView, dateView;
            public final View itemView;

            /**
             * The title, desc and date views are looked up once per holder, so binding does no
             * view searches.
             */
            public MessageViewHolder(View view) {
                super(view);
                itemView = view;
                titleView = (TextView) view.findViewById(R.id.title);
                descView = (TextView) view.findViewById(R.id.desc);
                dateView = (TextView) view.findViewById(R.id.date);
            }

            @Override
            public String toString() {
                return super.toString() + " ";
            }
        }
    }
    /**
     * Appends one Article per array element, reading the "text", "sms_date" and "group" strings.
     * It never clears messages, so callers clear it first to avoid duplicates. A missing key
     * throws JSONException, which stops the loop with the earlier items already added, skips the
     * adapter refresh and updateEmptyView, and shows the error in a long toast.
     */
    public void loadMessages(JSONArray jsonarray){
           try {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String text = jsonobject.getString("text");
                    String date = jsonobject.getString("sms_date");
                    String group = jsonobject.getString("group");
                    // Overwritten on every pass, so after the loop smsText holds the last
                    // element's group; an empty array leaves it unchanged.
                    smsText = group;

                    Article article = new Article();
                    article.text = text;
                    article.date = date;
                    article.group=group;
                    messages.add(article);
                }

                // onCreate builds the adapter before it loads any cached data, so this guard
                // matters only for calls made before that point.
                if(adapter!=null) {
                    adapter.notifyDataSetChanged();
                }

               updateEmptyView();
        } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        "Error: " + e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.install(this, ErrorReportActivity.class);
        setContentView(R.layout.trial_detail_layout);
        Intent intent = getIntent();
        category = intent.getStringExtra("CATEGORY");
        date = intent.getStringExtra("DATE");
        nameEn = intent.getStringExtra("NAME_EN");
        nameMm = intent.getStringExtra("NAME_MM");
        // The DATE extra must be present, because a null value throws on equals. Any value other
        // than "UNLIMITED" must be year-month-day with at least three numeric parts and at most
        // twelve tokens, the size of the array.
        if(!date.equals("UNLIMITED")) {
            String[] datesarray = new String[12];
            StringTokenizer tizer = new StringTokenizer(date, "-");
            int index = 0;
            while (tizer.hasMoreTokens()) {
                datesarray[index] = tizer.nextToken();
                index++;
            }
            String thisDate = datesarray[2];
            String thisMonth = datesarray[1];
            String thisYear = datesarray[0];

            boolean isExpired = false;

            // d takes the given year, month and day but keeps the current time of day, because
            // only those three fields are set.
            Calendar d = Calendar.getInstance();
            d.set(Calendar.YEAR, Integer.parseInt(thisYear));
            d.set(Calendar.MONTH, Integer.parseInt(thisMonth) - 1);
            d.set(Calendar.DAY_OF_MONTH, Integer.parseInt(thisDate));

            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR,0);
            c.set(Calendar.MONTH,0);
            c.set(Calendar.DAY_OF_MONTH,0);
            // setTimeInMillis replaces every field, so c ends up holding the current moment.
            c.setTimeInMillis(System.currentTimeMillis());
            long dt = d.getTimeInMillis();
            long ct = c.getTimeInMillis();
            if (dt != ct) {
                if (!(c.get(Calendar.YEAR) == Integer.parseInt(thisYear) &&
                        c.get(Calendar.MONTH) == Integer.parseInt(thisMonth)
                        && c.get(Calendar.DAY_OF_MONTH) ==  Integer.parseInt(thisDate))) {
                    // The difference is absolute and truncated to whole days. A start date ten
                    // days before or after today gives 10, so the item is expired; one seven days
                    // away gives 7 or less, so it is not.
                    long diff = Math.abs(dt - ct);
                    int numOfDays = (int) (diff / (1000 * 60 * 60 * 24));

                    if (numOfDays > 7) {
                        isExpired = true;
                    } else {
                        isExpired = false;
                    }
                }
            }

            // This is the only place the expire view is made visible; when the item is not
            // expired, it keeps its layout-defined state.
            if(isExpired){
                findViewById(R.id.expire).setVisibility(View.VISIBLE);
            }

        }

        // prefs and appContext are set here, before the cache lookup and the adapter read them.
        appContext = getApplicationContext();
        prefs = this.getSharedPreferences(
                "Pref", Context.MODE_PRIVATE);
        phoneNumber = prefs.getString(getResources().getString(R.string.PhoneNumber), null);
        imei = prefs.getString(getResources().getString(R.string.IMEI), null);

      // The dialog is shown before the cache check, which dismisses it when a cached response
      // exists; otherwise it stays up.
      progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait for a moment...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        adapter = new TrialAdapter(appContext, messages);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.trialDetailRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new TrialPanelAnimator(this));
        smsText = "";
        // The cache key joins the trial_detail resource string with category, date, phone number
        // and IMEI, so a null phone number or IMEI becomes the text "null" in the key.
        final String response = prefs.getString(getResources().getString(R.string.trial_detail)+category+date+phoneNumber+imei, null);
        if( response==null) {

            fromCache = false;

            // With no cache the list is still empty, so the placeholder panel appears.
            updateEmptyView();
        } else {
            fromCache = true;

            // Clearing before loadMessages keeps cached items from being added twice.
            messages.clear();
            if (progressDialog!=null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                JSONArray data = new JSONArray(response);

                    loadMessages(data);

            } catch (JSONException e) {
                e.printStackTrace();
                if (showErrorToast) {
                    Toast.makeText(this, "Error Trial " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }
        TextView title = (TextView) findViewById(R.id.title);
        // This local date view shadows the date field, which is why the line below reads
        // this.date.
        TextView date = (TextView) findViewById(R.id.date);

        title.setText(nameMm);
        // The field holds the raw extra, so "UNLIMITED" appears as is under "Start Date".
        date.setText("Start Date\n"+formatDate(this.date));

        findViewById(R.id.expire).setOnClickListener(new ShowTrialInfoClickListener(this));

        // The IMEI is fetched only when preferences lack it. Without READ_PHONE_STATE, the
        // permission is requested with code 1 and onRequestPermissionsResult continues the work.
        // With the permission, getDeviceId is read and stored only if non-null.
        if(imei == null) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
            if(!hasPermission) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                                .READ_PHONE_STATE},
                        1);

            }
            else {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
                if(imei != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(getResources().getString(R.string.IMEI), imei);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Code 1 answers the READ_PHONE_STATE request from onCreate. A grant reads and saves the IMEI;
     * a denial or a dialog that returns empty arrays shows a toast and closes the activity. Code 2
     * sends smsText to 8205 when the permission is granted and smsText is non-empty, and shows a
     * toast otherwise.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    imei = tm.getDeviceId();
                    if(imei != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(getResources().getString(R.string.IMEI), imei);
                        editor.commit();
                    }

                } else {

                    Toast.makeText(this, "Unable to get the device's IMEI", Toast.LENGTH_SHORT).show();

                    finish();
                }
                return;
            }
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if(smsText != null && !smsText.equals("")) {
                        SmsManager.getDefault().sendTextMessage("8205", null, smsText, null, null);
                    }

                } else {

                    Toast.makeText(this, "Unable to send sms", Toast.LENGTH_SHORT).show();

                }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs after onCreate and on each return from the stopped state, so every start sends a fresh
     * request even when the list came from cache. onCreate has already assigned progressDialog
     * before the first start, so a new dialog is built here only when the field is null.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait for a moment...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        // HashMap accepts nulls, so a missing phone number or IMEI reaches ApiRequest as null. An
        // exception while building params is only printed, and the request still goes out with
        // whatever entries were added.
        Map<String, String> params = new HashMap();
        try{
            params.put("user", new ServerConfig(this).userName);
            params.put("password", new ServerConfig(this).password);
            params.put("phone", phoneNumber);
            params.put("ime_code", imei);
            params.put("groupid", category);
            params.put("date", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new ServerConfig is constructed for each value read.
        ApiRequest req = new ApiRequest(new ServerConfig(this).baseUrl+endpoint, new TrialDetailResponseListener(this), new TrialDetailErrorListener(this), params);
        // The policy sets a 30000 ms timeout, 0 retries and a backoff multiplier of 1.0, so the
        // request gets one attempt of up to 30 seconds.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }
}
