/*
 * Shows announcement articles in a RecyclerView. The list is filled first from JSON cached in
 * shared preferences under the hot_new key, and then by a network request sent on every onStart.
 * parseNews appends Article objects to the static newsList, reverses that whole list and refreshes
 * the adapter, which reads the same list. onCreate parses the cache before the adapter exists, so
 * no refresh happens there; the adapter is then built on the already filled list. The request
 * carries user, password and an empty date from ServerConfig, and its result goes to
 * AnnouncementListener and AnnouncementErrorListener.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.ServerConfig;
import com.selmetor.shwemyanmar.util.CrashReporter;
import com.selmetor.shwemyanmar.model.Article;
import com.selmetor.shwemyanmar.model.ListItem;
import com.selmetor.shwemyanmar.network.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementActivity extends AppCompatActivity {
    /**
     * Relative path that onStart appends to ServerConfig.baseUrl to form the request URL.
     */
    private String hotNewsPath = "phone/hotnews";
    private AnnouncementAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * True only when onCreate found cached announcement JSON in preferences.
     */
    boolean loaded = false;

    /**
     * Static, so the list outlives the activity and is shared by parseNews, the adapter and any
     * later instance; onCreate clears it only when cached data is present.
     */
    static List newsList = new ArrayList();

    // Turns "yyyy-M-d" into "d MMM yyyy"; "UNLIMITED" is returned unchanged
    static String formatDate(String value) {
        String monthName;
        if (!value.equals("UNLIMITED")) {

            // The value is split on '-'. The array is sized by string length, which always gives
            // enough slots, because there can't be more tokens than characters.
            StringTokenizer tokenizer = new StringTokenizer(value, "-");
            String date[] = new String[value.length()];

            int i = 0;
            while (tokenizer.hasMoreTokens()) {
                date[i++] = tokenizer.nextToken();
            }
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so a month token of "3" becomes index 2. With fewer
            // than three tokens, date[2] is null and parseInt throws NumberFormatException.
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));

            // No locale is given, so the month abbreviation follows the device's default locale,
            // e.g. "Mar" in English for index 2.
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");

            monthName = monthFormat.format(calendar.getTime());

            // The day and year tokens are copied as written, so a day of "09" stays "09"; only the
            // month is turned into a name.
            value = date[2] + " " + monthName + " " + date[0];
        }
        return value;
    }

    /**
     * The loop exits only through the length check. getString throws JSONException when a key is
     * missing, and the catch then ends parsing: articles added so far stay in newsList, but the
     * reverse and the refresh are skipped.
     */
    public final void parseNews(JSONArray jsonArray) {

        try {

            for (int i = 0; ; i++) {
                if (i >= jsonArray.length()) {
                    if (newsList != null) {
                        // Reverses the whole list, including entries from earlier calls, not just
                        // the new ones; for input [A,B,C] into an empty list the rows show C, B,
                        // A.
                        Collections.reverse(newsList);
                    }
                    // During onCreate's cache parse the adapter hasn't been created yet, so it is
                    // null here.
                    if (this.adapter != null)
                        this.adapter.notifyDataSetChanged();
                    return;
                }

                JSONObject object = (JSONObject) jsonArray.get(i);

                String title = object.getString("title");

                String description = object.getString("description");

                String date = object.getString("date");

                Article article = new Article();
                article.title = title;
                article.description = description;
                article.date = date;
                newsList.add(article);
            }
        } catch(JSONException e) {

            e.printStackTrace();
        }

    }
    /**
     * Preferences file "Pref", read in onCreate for the cached JSON.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        CrashReporter.install(this, ErrorReportActivity.class);
        setContentView(R.layout.announcement_layout);
        prefs = getApplicationContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ..");

        // A null result means nothing is cached, and the list is left as it was.
        String data = prefs.getString(getResources().getString(R.string.hot_new), null);

        if (data == null) {
            loaded = false;
        }
        else {

            loaded = true;
            // Clearing first keeps the cached rows from being added twice to the static list when
            // the activity is created again.
            newsList.clear();
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }
            try {
                parseNews(new JSONArray(data));

            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RecyclerView hotnewsRecyclerView = (RecyclerView)findViewById(R.id.hotnewsRecyclerView);
        hotnewsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter gets the same static list, so rows added later by parseNews appear after
        // notifyDataSetChanged.
        adapter = new AnnouncementAdapter(getApplicationContext(), newsList);
        hotnewsRecyclerView.setAdapter(this.adapter);

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // onCreate normally creates the dialog; it is rebuilt here only if the field is null.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait ..");
        }
        progressDialog.show();
        Map params = new HashMap();
        try {
            // Each ServerConfig rereads preferences. An exception here is only logged, and the
            // request is still sent with whatever entries were added.
            params.put("user", new ServerConfig(this).userName);
            params.put("password", new ServerConfig(this).password);
            params.put("date", "");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // If BASE_URL isn't stored, Java string concatenation turns the null into "null" followed
        // by the path.
        ApiRequest request = new ApiRequest(new ServerConfig(this).baseUrl + hotNewsPath,
                new AnnouncementListener(this), new AnnouncementErrorListener(this), params);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Maps input to sin(π·input): 0 at 0 and 1, peak 1 at 0.5, and about 0.707 at 0.25, so a value
     * rises and falls back within one run.
     */
    static final class SineInterpolator
            implements Interpolator
    {

        @Override
        public final float getInterpolation(float input) {
            return (float)Math.sin(Math.PI * input);
        }
    }

    /**
     * The constructor fixes viewType at 1, so every row inflates message_innerview and binds an
     * Article. The ListItem branch needs a different viewType and a non-null crbtItems.
     */
    public final class AnnouncementAdapter extends RecyclerView.Adapter
    {
        List items;
        List crbtItems;
        int viewType;
        private int backgroundResId;
        private final TypedValue typedValue = new TypedValue();

        public AnnouncementAdapter(Context context, List items)
        {
            // Resolves the theme's selectableItemBackground to a resource id, which is set on
            // every inflated row.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, this.typedValue, true);
            this.backgroundResId = this.typedValue.resourceId;
            this.items = items;
            this.crbtItems = null;
            this.viewType = 1;
        }

        @Override
        public final int getItemCount()
        {
            // The count comes from the static newsList rather than items; onCreate passes that
            // same list, so the two agree.
            return newsList.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
        {
            View view;

            if (type == 1)
            {

                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_innerview, viewGroup, false);
            }
            else
            {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trial_innerview, viewGroup, false);
            }
            view.setBackgroundResource(this.backgroundResId);

            return new AnnouncementViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            AnnouncementViewHolder holder = (AnnouncementViewHolder) viewHolder;

            if (this.viewType == 1) {
                holder.titleText.setText(Html.fromHtml(((Article) this.items.get(position)).title));
                // The raw date goes through formatDate, and the description through
                // HomeActivity.truncateTo100 before Html.fromHtml.
                holder.dateText.setText(formatDate(((Article) this.items.get(position)).date));
                holder.descText.setText(Html.fromHtml(HomeActivity.truncateTo100(((Article) this.items.get(position)).description)));
            }
            else {
                holder.titleText.setText(((ListItem) this.crbtItems.get(position)).nameMm);
            }
            // A new listener is made on each bind so it carries the row's current position.
            holder.itemView.setOnClickListener(new AnnouncementClickListener(this, position));
        }


        @Override
        public final int getItemViewType(int position) {
            return this.viewType;
        }

        public final class AnnouncementViewHolder
                extends RecyclerView.ViewHolder
        {
            public final View itemView;
            public final TextView titleText;
            public final TextView descText;
            public final TextView dateText;

            public AnnouncementViewHolder(View view) {
                super(view);
                this.itemView = view;
                this.titleText = ((TextView)view.findViewById(R.id.title));
                this.descText = ((TextView)view.findViewById(R.id.desc));
                this.dateText = ((TextView)view.findViewById(R.id.date));
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }
}
