/*
 * Shows one of two lists, chosen by the TYPE intent extra: type 2 shows short-code descriptions
 * and type 1 shows the user's subscribed services. Each list is filled from a JSON string cached
 * in the "Pref" shared preferences. A request is also queued on AppController, with listeners that
 * are given this activity. parseShortCodes and parseMyServices rebuild the lists shortCodes and
 * myServices from a JSONArray, then notify the matching adapter if it exists. Without a stored
 * phone number, type 1 first shows a dialog. onActivityResult with request code 0 then loads the
 * services, and onRequestPermissionsResult sends pendingSms once SEND_SMS is granted.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.ServerConfig;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;
import com.selmetor.shwemyanmar.UI.MyTextView;
import com.selmetor.shwemyanmar.util.CrashReporter;
import com.selmetor.shwemyanmar.model.CategoryItem;
import com.selmetor.shwemyanmar.model.ShortCodeItem;
import com.selmetor.shwemyanmar.network.ApiRequest;
import com.selmetor.shwemyanmar.util.RequestHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraCategoryActivity extends AppCompatActivity {

    /**
     * Binds each CategoryItem to a row with its group name and a reformatted subscription date.
     * The row's unsubscribe button gets a listener built from this adapter and the row position.
     */
    public final class MyServicesAdapter extends RecyclerView.Adapter<MyServicesAdapter.ServiceViewHolder> {
        private final TypedValue selectableBackground = new TypedValue();
        private int backgroundResId;

        /**
         * Holds the very list object passed to the constructor, which is the activity's
         * myServices, so parseMyServices' changes appear after notifyDataSetChanged; every element
         * must be a CategoryItem because onBindViewHolder casts it.
         */
        List services;
        final ExtraCategoryActivity activity = ExtraCategoryActivity.this;

        public MyServicesAdapter(Context context, List services) {
            // Resolves the theme's selectableItemBackground once; with resolveRefs set to true,
            // resourceId holds the drawable id that every inflated row uses as its pressed-state
            // background.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, selectableBackground, true);
            backgroundResId = selectableBackground.resourceId;
            this.services = services;
        }

        @Override
        public final int getItemCount() {
            return this.services.size();
        }

        @Override
        public final ServiceViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.myservices_row_innerview, parent, false);
            v.setBackgroundResource(backgroundResId);
            return new ServiceViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(ServiceViewHolder holder, final int i) {
            holder.nameText.setText(((CategoryItem)this.services.get(i)).groupName);

            String date = ((CategoryItem)this.services.get(i)).subscriptionDate;

            String modifiedDate = "";

            // keep only the first ten characters (the date part)
            if(date.length() > 10){

                for(int count = 0; count < 10; count++){

                    modifiedDate += date.charAt(count);

                }

                date = modifiedDate;

            }

            // "UNLIMITED" has nine characters, so the truncation above leaves it alone and it is
            // shown as is; anything else must be year-month-day separated by '-' or parseInt
            // throws.
            if(!date.equals("UNLIMITED")) {

                StringTokenizer tokenizer = new StringTokenizer(date, "-");
                // Sized by the string length only as a generous bound; only the first three
                // tokens, year, month and day, are read.
                String[] elements = new String[date.length()];

                int count = 0;

                while (tokenizer.hasMoreTokens()) {

                    elements[count] = tokenizer.nextToken();
                    count++;

                }

                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, hence the minus one: a month token of "03"
                // becomes 2, which SimpleDateFormat("MMM") prints as the March abbreviation.
                calendar.set(Integer.parseInt(elements[0]), Integer.parseInt(elements[1]) - 1, Integer.parseInt(elements[2]));
                // The abbreviation follows the device's default locale; the day and year tokens
                // are reused as written, so a day of "05" keeps its leading zero.
                SimpleDateFormat format = new SimpleDateFormat("MMM");
                String monthString = format.format(calendar.getTime());
                date = elements[2] + " " + monthString + " " + elements[0];

            }

            holder.dateText.setText("Service Start Date - " + date);

            // The position is captured at bind time, so the listener sees the index this row had
            // when it was last bound.
            holder.unsubscribeButton.setOnClickListener(new ExtraCategoryClickListener(this, i));

        }

        public final class ServiceViewHolder extends RecyclerView.ViewHolder
        {
            public final View itemView;

            public final MyTextView nameText;

            public final MyTextView dateText;

            public final View unsubscribeButton;

            public ServiceViewHolder(View view)
            {
                super(view);
                this.itemView = view;

                nameText = (MyTextView)view.findViewById(R.id.name);
                dateText = (MyTextView)view.findViewById(R.id.date);
                unsubscribeButton = view.findViewById(R.id.btn_unsubscribe);

            }

            @Override
            public final String toString() {
              return super.toString() + " ";
            }
        }
    }
    /**
     * Maps progress along half a sine wave: input 0 gives 0, 0.5 gives 1 and 1 gives 0 again, so
     * an animation using it rises to full effect and falls back.
     */
    static final class PulseInterpolator implements Interpolator
    {
        private final float baseValue;

        PulseInterpolator() {
            baseValue = 0.5F;
        }

        @Override
        public final float getInterpolation(float input) {
            return (float)Math.sin(Math.PI * input);
        }
    }

    /**
     * Lists ShortCodeItem entries as abbreviation and description rows with alternating background
     * colours; like the services adapter, it holds the list it is given and casts each element.
     */
    public final class ShortCodeAdapter extends RecyclerView.Adapter<ShortCodeAdapter.ShortCodeViewHolder>
    {
        private final TypedValue selectableBackground = new TypedValue();
        private int backgroundResId;

        private List shortCodes;

        /**
         * onCreate passes the application context here, so the attribute is resolved against that
         * context's theme.
         */
        public ShortCodeAdapter(Context context, List shortCodes) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, selectableBackground, true);
            backgroundResId = selectableBackground.resourceId;
            this.shortCodes = shortCodes;
        }

        @Override
        public final int getItemCount()
        {
            return this.shortCodes.size();
        }

        @Override
        public final ShortCodeViewHolder onCreateViewHolder(ViewGroup parent, final int position)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcode_row_innerview, parent, false);
            v.setBackgroundResource(backgroundResId);
            return new ShortCodeViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(ShortCodeViewHolder holder, final int i)
        {
            // Even rows are white and odd rows light grey, for example row 3 gives 3 % 2 = 1 and
            // gets #f5f5f5; the i == 0 test is already covered by i % 2 == 0.
            if ((i == 0) || (i % 2 == 0)) {
                holder.rowBackground.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            else{
                holder.rowBackground.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }

            holder.nameText.setText(((ShortCodeItem)this.shortCodes.get(i)).abbr);
            holder.detailText.setText(((ShortCodeItem)this.shortCodes.get(i)).desc);
        }

        public final class ShortCodeViewHolder extends RecyclerView.ViewHolder
        {
            public final View itemView;

            public final MyTextView nameText;
            public final MyTextView detailText;

            public LinearLayout rowBackground;

            public ShortCodeViewHolder(View view)
            {
                super(view);
                this.itemView = view;
                nameText = (MyTextView)view.findViewById(R.id.name);
                detailText = (MyTextView)view.findViewById(R.id.detail);
                rowBackground = (LinearLayout)view.findViewById(R.id.background);
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }
    /**
     * Set to the application context in onCreate and used for the short-code adapter.
     */
    Context context;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    ShortCodeAdapter shortCodeAdapter;
    MyServicesAdapter myServicesAdapter;
    /**
     * Starts false; when true, both parse methods also show a toast with the JSONException
     * message.
     */
    boolean showErrorToast = false;
    /**
     * These flags record only whether a cached string exists, not whether it parsed.
     */
    boolean hasCachedShortCodes = false;
    boolean hasCachedServices = false;
    List shortCodes = new ArrayList();
    List myServices = new ArrayList();
    /**
     * Both paths are appended to ServerConfig's baseUrl to form the request URLs.
     */
    String shortCodePath = "phone/short_code";
    String subscribeListPath = "phone/subscribe_list";
    SharedPreferences prefs;

    /**
     * Read from the preferences under R.string.PhoneNumber and may become null there;
     * fetchMyServices strips every '+' before sending it.
     */
    String phoneNumber = "";

    String pendingSms = "";

    /**
     * True when SEND_SMS is granted.
     */
    static boolean hasSmsPermission(ExtraCategoryActivity activity) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * Reads the TYPE extra, defaulting to 0; only 1 and 2 lead to a list being set up in onCreate.
     */
    private int getType()
    {
        return getIntent().getIntExtra("TYPE", 0);
    }

    TextView titleView;

    /**
     * Attaches myServicesAdapter before parsing the cache so that parseMyServices can notify it.
     * Malformed cached JSON is ignored, which leaves the list empty while hasCachedServices stays
     * true.
     */
    private void setupMyServices(){

        titleView.setText("My Services");
        titleView.setVisibility(View.VISIBLE);

        myServicesAdapter = new MyServicesAdapter(ExtraCategoryActivity.this, myServices);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myServicesAdapter);

        String myServicesString = prefs.getString(getResources().getString(R.string.my_services),null);

        if(myServicesString == null){
            hasCachedServices = false;
        }else{

            hasCachedServices = true;

            JSONArray arr = null;
            try {
                arr = new JSONArray(myServicesString);
                parseMyServices(arr);
            } catch (JSONException e) {

            }

        }

    }

    /**
     * Sends user, password and phone parameters to the subscribe list path. The local dialog is
     * handed to both listeners, and it is shown only while hasCachedShortCodes is false.
     */
    private void fetchMyServices(){

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait a moment ..");
        if(!hasCachedShortCodes){
            dialog.show();
        }

        Map param = new HashMap();

        try {
            // Every '+' is removed, so a number stored with a leading plus is sent as digits only.
            phoneNumber = phoneNumber.replace("+", "");
            param.put("user", new ServerConfig(ExtraCategoryActivity.this).userName);
            param.put("password", new ServerConfig(ExtraCategoryActivity.this).password);
            param.put("phone", phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequest myServicesRequest = new ApiRequest(new ServerConfig(ExtraCategoryActivity.this).baseUrl + subscribeListPath,new MyServicesResponseListener(ExtraCategoryActivity.this,dialog),new MyServicesErrorListener(ExtraCategoryActivity.this,dialog),param);
        new RequestHelper().configureRequest(myServicesRequest);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(myServicesRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.install(this, ErrorReportActivity.class);

        setContentView(R.layout.extra_ctegory_layout);

        this.context = getApplicationContext();

        prefs = getSharedPreferences("Pref", MODE_PRIVATE);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        titleView = (TextView)findViewById(R.id.title);

        progressDialog = new ProgressDialog(ExtraCategoryActivity.this);
        progressDialog.setMessage("Please wait a moment ..");

        // In this branch the request is queued first, and then the adapter is attached and any
        // cached list is shown at once.
        if(getType() == 2){

            // On a new activity this flag still holds its initial false here, so the dialog is
            // always shown; it is dismissed below if a cached list is found.
            if(!hasCachedShortCodes){

                if(progressDialog == null){
                    progressDialog = new ProgressDialog(ExtraCategoryActivity.this);
                    progressDialog.setMessage("Please wait a moment ..");
                }
                progressDialog.show();

            }

            Map param = new HashMap();

            try {

                param.put("user", new ServerConfig(ExtraCategoryActivity.this).userName);
                param.put("password", new ServerConfig(ExtraCategoryActivity.this).password);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ApiRequest shortCodeRequest = new ApiRequest(new ServerConfig(ExtraCategoryActivity.this).baseUrl + shortCodePath,new ShortCodeResponseListener(ExtraCategoryActivity.this),new ShortCodeErrorListener(ExtraCategoryActivity.this),param);
            new RequestHelper().configureRequest(shortCodeRequest);
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(shortCodeRequest);

            titleView.setText("Short Code Description");
            // The title text is set but hidden; the tab view is shown in its place.
            titleView.setVisibility(View.GONE);
            findViewById(R.id.tab).setVisibility(View.VISIBLE);

            shortCodeAdapter = new ShortCodeAdapter(context, shortCodes);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(shortCodeAdapter);

            String shortCodeString = prefs.getString(getResources().getString(R.string.short_code), null);

            if(shortCodeString == null){

                hasCachedShortCodes = false;

            }else{

                hasCachedShortCodes = true;

                // A cached list exists, so the wait dialog is removed and the cached rows are
                // shown without waiting for the server.
                if(progressDialog != null){

                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                }

                JSONArray arr = null;
                try {
                    arr = new JSONArray(shortCodeString);
                    parseShortCodes(arr);
                } catch (JSONException e) {

                }
            }

        }

        if(getType() == 1){

            findViewById(R.id.tab).setVisibility(View.GONE);
            // Null when no number has been stored, which leads to the dialog branch below.
            phoneNumber = prefs.getString(getResources().getString(R.string.PhoneNumber), null);

            if(phoneNumber != null) {

                // The request is queued before setupMyServices creates the adapter;
                // parseMyServices skips notifying while the adapter is null.
                fetchMyServices();
                setupMyServices();

            }else{

                // setNotCancelable keeps the dialog up until one of its two buttons is pressed.
                new AlertDialogBuilder(this)
                        .setMessage("My Service \u1000\u102d\u102f \u1021\u101e\u1036\u102f\u1038\u103b\u1015\u1033\u101b\u1014\u1039 \u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039 \u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u101b\u1015\u102b\u1019\u100a\u1039")
                        .setPositiveButton("\u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1019\u100a\u1039", new OtpDialogClickListener(this))
                        .setNotCancelable()
                        .setNegativeButton("\u1019\u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1015\u102b", new DialogFinishListener(this))
                        .show();

            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 with RESULT_OK re-reads the stored number and loads the services; any
        // other result for that code closes the activity.
        if (requestCode == 0) {

            if (resultCode == RESULT_OK) {

                phoneNumber = prefs.getString(getResources().getString(R.string.PhoneNumber), null);
                fetchMyServices();
                setupMyServices();

            } else {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If the permission is granted, the queued text is sent to "8205" with no sent or delivery
        // callbacks. If it is denied, the text is dropped and a toast is shown.
        if (requestCode == 100) {
            // An empty grantResults array, as when the request is interrupted, is handled as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SmsManager.getDefault().sendTextMessage("8205", null, ""+pendingSms, null, null);
            } else {
                pendingSms = "";
                Toast.makeText(ExtraCategoryActivity.this, "Unable to send sms", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Clears the list and rebuilds it in array order; each element must be an object with "abbr"
     * and "desc". A missing key throws JSONException, which leaves the items added before it in
     * the list, skips the adapter notify and prints the trace.
     */
    public final void parseShortCodes(JSONArray jArr)
    {
        this.shortCodes.clear();
        try{

            for (int i = 0; i < jArr.length(); i++)
            {
                JSONObject jObj = (JSONObject)jArr.get(i);
                String abbr = jObj.getString("abbr");
                String desc = jObj.getString("desc");

                shortCodes.add(new ShortCodeItem(abbr,desc));

            }

            if (shortCodeAdapter != null) {
                shortCodeAdapter.notifyDataSetChanged();
            }


        }catch (JSONException e) {
            e.printStackTrace();
            if (this.showErrorToast) {
                Toast.makeText(getApplicationContext(),"Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same flow as parseShortCodes, but each object must carry all eight keys read below. The
     * first missing key stops the loop, keeps the earlier entries and leaves the adapter
     * un-notified.
     */
    public final void parseMyServices(JSONArray jArr)
    {
        this.myServices.clear();
        try{

            for (int i = 0; i < jArr.length(); i++)
            {
                JSONObject jObj = (JSONObject)jArr.get(i);
                String groupName = jObj.getString("groupname");
                String groupId = jObj.getString("groupid");
                String serviceId = jObj.getString("serviceId");
                String monthly = jObj.getString("monthly");
                String keyword = jObj.getString("keyword");
                String keywordoff = jObj.getString("keywordoff");
                String startedDate = jObj.getString("subscriptionDate");
                String chargedDate = jObj.getString("lastChargedDate");

                myServices.add(new CategoryItem(groupName,groupId,serviceId,monthly,keyword,keywordoff,startedDate,chargedDate));

            }

            if (myServicesAdapter != null) {
                myServicesAdapter.notifyDataSetChanged();
            }


        }catch (JSONException e) {
            e.printStackTrace();
            if (this.showErrorToast) {
                Toast.makeText(getApplicationContext(),"Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
