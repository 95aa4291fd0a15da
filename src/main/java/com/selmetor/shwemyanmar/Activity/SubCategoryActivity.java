/*
 * Lists the products of one service and provider. Intent extras set the title, the backdrop image
 * and the service/provider pair. JSON cached under the key service+provider fills the list at
 * once, and onStart requests a fresh list for the same pair, with listeners that are handed this
 * activity. populateList turns a JSON array into ProductItem objects, sorts them and refreshes the
 * adapter. Most state is static, including preferences, the adapter, the grouping lists, the
 * language and the application context, so the adapter and getLanguage read whatever the latest
 * onCreate set.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.ServerConfig;
import com.selmetor.shwemyanmar.UI.FontHelper;
import com.selmetor.shwemyanmar.util.CrashReporter;
import com.selmetor.shwemyanmar.model.ProductItem;
import com.selmetor.shwemyanmar.network.ApiRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryActivity extends AppCompatActivity {

    /**
     * Set in onCreate; getLanguage, and so every bind, needs onCreate to have run first.
     */
    static SharedPreferences preferences;

    private static Typeface typeface;
    private Typeface uiTypeface;

    private ImageView backdropView;
    private static CategoryAdapter adapter;

    /**
     * Binds each ProductItem to a row whose text follows the saved language.
     */
    public static final class CategoryAdapter extends RecyclerView.Adapter {
        List<ProductItem> items;
        private final TypedValue backgroundValue = new TypedValue();
        private int backgroundRes;
        public CategoryAdapter(Context context, List items) {
            // Looked up once per adapter, so every row gets the theme's touch-feedback background.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
            backgroundRes = backgroundValue.resourceId;
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_list_item, parent, false);
            view.setBackgroundResource(backgroundRes);
            return new SubCategoryActivity.CategoryAdapter.CategoryViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            categoryHolder.nameView.setTypeface(typeface);
            // Only "ENGLISH" shows description; any other value, including null, shows
            // descriptionMm.
            if("ENGLISH".equals(getLanguage()))categoryHolder.nameView.setText(items.get(position).description);
            else categoryHolder.nameView.setText(items.get(position).descriptionMm);
            // A new listener is set on each bind, so a recycled row always reports its current
            // position.
            categoryHolder.itemView.setOnClickListener(new ServiceItemClickListener(this, position));
        }

        public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;
            public final TextView nameView;


            public CategoryViewHolder(View view) {
                super(view);
                this.itemView = view;
                nameView = (TextView) view.findViewById(R.id.sub_category_name);
            }

            @Override
            public final String toString() {
                return super.toString() + " " + nameView.getText();
            }
        }
    }

    private String serviceListPath = "phone/service_list";

    private static String zgDescription;
    private static String zgDescriptionMm;
    private String monthly;
    private String preKeyword;
    private String keyword;
    private static String name;
    private static String nameMm;
    private static String summary;
    private static String summaryMm;
    private static String description;
    private static String descriptionMm;
    static String image;

    private static String language;

    private static Context appContext;

    /**
     * The adapter holds this same list object, so populateList refills it in place and then must
     * call notifyDataSetChanged.
     */
    private List items = new ArrayList();

    /**
     * Static, so these keep entries from an earlier instance until onCreate or populateList clears
     * them.
     */
    private static List zgList = new ArrayList();
    private static List uList = new ArrayList();
    private static List otherList = new ArrayList();

    private TextView titleView;

    static String service;
    static String provider;

    /**
     * Raw JSON array stored under service+provider, for example "A" and "B" give key "AB"; a null
     * extra becomes the text "null" in the key.
     */
    static String cachedJson;

    static boolean hasCache=false;
    private static boolean fetching=false;

    private static String defaultId="8205";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.install(this, ErrorReportActivity.class);
        setContentView(R.layout.sub_category_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        preferences= getApplicationContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);

        appContext = this.getApplicationContext();

        typeface = Typeface.createFromAsset(appContext.getAssets(), "zg.TTF");
        uiTypeface = FontHelper.getTypeface(appContext, Typeface.NORMAL);

        backdropView = (ImageView) findViewById(R.id.backdrop);

        // Clears the static lists before a new adapter is built, so rows from an earlier instance
        // never show.
        items.clear();
        zgList.clear();
        uList.clear();
        otherList.clear();

        titleView = (TextView) findViewById(R.id.titleText);
        titleView.setTypeface(typeface);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new CategoryAdapter(this.getApplicationContext(), items);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.backArrow).setOnClickListener(new CloseSubCategoryClickListener(this));

        service=getIntent().getStringExtra("SERVICE");
        provider=getIntent().getStringExtra("PROVIDER");

        name=getIntent().getStringExtra("NAME");
        nameMm=getIntent().getStringExtra("NAME_MM");
        summary=getIntent().getStringExtra("SUMMARY");
        summaryMm=getIntent().getStringExtra("SUMMARY_MM");
        description=getIntent().getStringExtra("DESCRIPTION");
        descriptionMm=getIntent().getStringExtra("DESCRIPTION_MM");
        image=getIntent().getStringExtra("IMAGE");

        // When a cache exists the list appears before the network reply; a parse error is only
        // printed and leaves the list empty.
        cachedJson=preferences.getString(service+provider,null);

        if(cachedJson==null){
            hasCache=false;
        } else {
            hasCache=true;
            try {
                populateList(new JSONArray(cachedJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        updateTitle();

        Picasso.with(appContext).load(image).into(backdropView,null);
    }

    /**
     * Rebuilds everything from scratch on each call, so calling it again with the cache and then
     * with the server reply does not duplicate rows.
     */
    void populateList(JSONArray productList){
        items.clear();
        zgList.clear();
        uList.clear();
        otherList.clear();

        try {
            for (int i = 0; i < productList.length(); i++) {
                JSONObject obj = (JSONObject) productList.get(i);

                zgDescription = obj.getString("descriptionZG");
                zgDescriptionMm = obj.getString("descriptionZG");
                monthly = obj.getString("monthly");
                preKeyword=obj.getString("preKeyword");
                keyword = obj.getString("keyword");
                String groupId=obj.getString("groupid");

                ProductItem item = new ProductItem();

                item.description=zgDescription;
                item.descriptionMm=zgDescriptionMm;
                item.monthly=monthly;
                item.preKeyword=preKeyword;
                item.keyword=keyword;

                // Prefixed copies of the keywords, for example preKeyword "10" gives zgPreKeyword
                // "Z10" and unicodePreKeyword "U10".
                item.zgPreKeyword="Z"+preKeyword;
                item.zgKeyword="Z"+keyword;
                item.unicodePreKeyword="U"+preKeyword;
                item.unicodeKeyword="U"+keyword;

                item.groupId=groupId;

                // Items are grouped by the first letter of their pre-keyword
                char preChar = item.preKeyword.charAt(0);

                // Sorting by first letter: "Z10" goes to zgList, "U10" to uList, and anything else
                // to otherList.
                if (preChar == 'Z'){
                    zgList.add(item);
                } else if (preChar == 'U') {
                    uList.add(item);
                } else
                    otherList.add(item);

            }

            // Only the 'Z' group is copied into the adapter's list, which ServiceNameComparator
            // then orders.
            if(zgList.size()!=0)items.addAll(zgList);
            Collections.sort(items, new ServiceNameComparator(SubCategoryActivity.this));

            // Called after sorting, so the rows show the final order.
            refreshAdapter();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When no language is saved, "MYANMAR" is stored but this call still returns null; callers
     * compare with "ENGLISH".equals, so null already reads as Myanmar.
     */
    public static String getLanguage() {
        language=preferences.getString(appContext.getResources().getString(R.string.language),null);
        if(language==null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(appContext.getResources().getString(R.string.language), "MYANMAR");
            editor.commit();
        }

        return language;
    }

    private void updateTitle(){
        if("ENGLISH".equals(getLanguage()))titleView.setText(name);
        else titleView.setText(nameMm);
    }

    /**
     * Static, so it works from code without an instance; the null check covers calls made before
     * onCreate builds the adapter.
     */
    private static void refreshAdapter(){
        if(adapter!=null)adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the language on every return to the screen, so a language change made elsewhere
        // updates the title and rows.
        updateTitle();
        refreshAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Credentials come from ServerConfig and the provider is sent as "seller"; an exception
        // here is only printed and the request is still sent.
        Map<String, String> params = new HashMap<>();
        try {
            params.put("user", new ServerConfig(this).userName);
            params.put("password", new ServerConfig(this).password);
            params.put("service", service);
            params.put("seller", provider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh list is fetched on every start, even when a cache already filled the screen.
        ApiRequest mRequest = new ApiRequest(new ServerConfig(this).baseUrl + serviceListPath, new SubCategoryResponseListener(this), new SubCategoryErrorListener(this),params);

        AppController.getInstance().addToRequestQueue(mRequest);

    }
}
