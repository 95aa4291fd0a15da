/*
 * Shows a paged, endlessly scrolling list of CRBT songs whose source depends on the numeric TYPE
 * intent extra. Types 1 and 5 query the song path with a search query; types 2 to 4 fetch the
 * all-time, weekly and monthly top lists. onCreate restores page 0 from a preference cache into
 * the static songs list and sets the title, and onStart calls reload, which checks connectivity
 * and calls loadSongs. The adapter adds a footer row; binding that footer advances page and posts
 * CRBTRefreshRunnable after 200 ms, so reaching the end asks for more. parseSongs appends songs
 * and refreshes the adapter.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.NetworkChecker;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.ServerConfig;
import com.selmetor.shwemyanmar.util.CrashReporter;
import com.selmetor.shwemyanmar.model.CrbtSong;
import com.selmetor.shwemyanmar.network.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CRBTActivity extends Activity {
    /**
     * Static and assigned in onCreate, so every instance shares the last one set.
     */
    static SharedPreferences prefs;
    RecyclerView recyclerView;
    private static String defaultShortCode = "7979";
    /**
     * Null until an onCreate runs; read by other code through getCurrentLanguage.
     */
    private static String currentLanguage;
    private static Context appContext;
    /**
     * Static list shared by parseSongs and the adapter; it outlives the activity and is cleared in
     * onCreate.
     */
    static List songs = new ArrayList();
    static boolean dataLoaded = false;
    CrbtAdapter adapter;
    View progressView;

    /**
     * Paths appended to baseUrl; loadSongs picks one according to type.
     */
    private String songPath = "phone/crbt_song";
    private String allTimeTopPath = "phone/crbt_alltimetop";
    private String weeklyPath = "phone/crbt_weekly";
    private String monthlyPath = "phone/crbt_monthly";

    String firstText = "";
    String secondText = "";

    /**
     * 1 all songs, 2 all-time top, 3 weekly top, 4 monthly top, 5 search by query; the value comes
     * from the TYPE extra in onCreate.
     */
    int type = 1;

    /**
     * Gates the error toast in parseSongs and the no-data toast in onCreate.
     */
    boolean showToasts = false;
    String query = "";
    /**
     * Zero-based page number sent to the server; advanced by footer binds and by reload when it is
     * non-zero.
     */
    int page = 0;
    // The list length when the footer last asked for a page; 0 while page 0 comes from reload().
    int requestedAtSize = 0;

    public static String getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * Types 1 and 5 send the query, and types 2 to 4 omit it. Any other type sends no parameters
     * and an empty path, so the URL is baseUrl alone. Exceptions while building parameters are
     * only logged.
     */
    void loadSongs(int page)
    {
        Map params = new HashMap();
        try {

            if ((this.type == 1) || (this.type == 5)) {
                params.put("user", new ServerConfig(this).userName);
                params.put("password", new ServerConfig(this).password);
                params.put("page", String.valueOf(page));
                params.put("query", this.query);
            } else if ((this.type >= 2) && (this.type <= 4)) {
                params.put("user", new ServerConfig(this).userName);
                params.put("password", new ServerConfig(this).password);
                params.put("page", String.valueOf(page));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        String initUrl = "";
        if ((this.type == 1) || (this.type == 5)) {
            initUrl = this.songPath;
        } else {
            if (this.type == 2)
                initUrl = this.allTimeTopPath;
            else if (this.type == 3)
                initUrl = this.weeklyPath;
            else if (this.type == 4) {
                initUrl = this.monthlyPath;
            }
        }

        // Both listeners receive the page number, so each response is tied to the page that was
        // asked for.
        ApiRequest request = new ApiRequest(new ServerConfig(this).baseUrl + initUrl, new CrbtResponseListener(this, page), new CrbtErrorListener(this, page), params);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Page 0 is requested as is. A non-zero page is first moved forward, so a later onStart
     * fetches the next page instead of repeating one: page 0 requests 0, and page 2 becomes 3 and
     * requests 3.
     */
    final void reload() {

        if (new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
            if (this.page != 0) this.page++;

            loadSongs(this.page);
        } else {
            // With no network the Snackbar stays until dismissed, and its Retry action goes to
            // CrbtRetryClickListener.
            Snackbar.make(this.recyclerView, "No Internet Connection", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new CrbtRetryClickListener(this)).show();
        }
    }

    /**
     * Songs are appended and never replaced. A missing key makes getString throw; the catch ends
     * parsing, keeping songs added so far but skipping notifyDataSetChanged.
     */
    public final void parseSongs(JSONArray jsonArray)
    {
        try {


            int i = 0;
            while (true) {
                if (i >= jsonArray.length()) {
                    if (this.adapter != null)
                        this.adapter.notifyDataSetChanged();
                    return;

                } else {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    String id = object.getString("id");
                    String ringtoneLabel = object.getString("ringtone_label");
                    String ringtoneLabelZg = object.getString("ringtone_label_zg");
                    String ringtoneLabelUn = object.getString("ringtone_label_un");

                    String songFile = object.getString("song_file");
                    String singer = object.getString("singer");

                    String singerZg = object.getString("singer_zg");
                    String singerUn = object.getString("singer_un");

                    String ringtoneCode = object.getString("ringtone_code");

                    String price = object.getString("price");
                    String genreCode = object.getString("gerne_code");

                    CrbtSong song = new CrbtSong();
                    song.id = id;
                    song.label = ringtoneLabel;
                    song.labelZg = ringtoneLabelZg;
                    song.labelUn = ringtoneLabelUn;
                    song.path = songFile;
                    song.singer = singer;
                    song.singerZg = singerZg;
                    song.singerUn= singerUn;
                    song.code = ringtoneCode;
                    song.price = price;
                    song.genreCode = genreCode;

                    songs.add(song);
                }

                i++;
            }
        }
        catch (JSONException e) {

            e.printStackTrace();

            if (this.showToasts)
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        CrashReporter.install(this, ErrorReportActivity.class);
        setContentView(R.layout.crbt_songchoose_layout);
        // TYPE must be a numeric string, or parseInt throws. A missing QUERY leaves query null,
        // which then appears in the cache key and the request parameters.
        this.type = Integer.parseInt(getIntent().getStringExtra("TYPE"));
        this.query = getIntent().getStringExtra("QUERY");
        appContext = getApplicationContext();
        prefs = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        this.recyclerView = ((RecyclerView)findViewById(R.id.crbtList));
        // The adapter holds the same static list, so the clear and later additions below reach it
        // directly.
        this.adapter = new CrbtAdapter(appContext, songs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        songs.clear();
        // The cache key joins the crbt_category string, page (always 0 here), ":", type, "query:"
        // and the query; type 2 with query "abc" gives the category text followed by 0:2query:abc.
        String data = prefs.getString(getResources().getString(R.string.crbt_category) + this.page + ":" + this.type + "query:" + this.query, null);

        if (data == null) {
            dataLoaded = false;
            if (this.showToasts) {
                Toast.makeText(this, "No CRBT Data", Toast.LENGTH_SHORT).show();
            }
        } else {
            dataLoaded = true;
            songs.clear();
            try {
                JSONArray jsonArray = new JSONArray(data);
                // The adapter is already attached, so parseSongs refreshes it right away.
                parseSongs(jsonArray);

            }
            catch (JSONException e) {

                e.printStackTrace();

            }
        }

        // The header title follows type; type 5 shows the search query itself.
        if (this.type == 1) {
            ((TextView) findViewById(R.id.nameTxt)).setText("CRBT All Songs");
        }
        if (this.type == 2) {
            ((TextView) findViewById(R.id.nameTxt)).setText("CRBT All Time Top Songs");
        }
        if (this.type == 3) {
            ((TextView) findViewById(R.id.nameTxt)).setText("CRBT Weekly Top Songs");
        }
        if (this.type == 4) {
            ((TextView) findViewById(R.id.nameTxt)).setText("CRBT Monthly Top Songs");
        }
        if (this.type == 5) {
            ((TextView) findViewById(R.id.nameTxt)).setText(this.query);
        }

        // When no language is stored, MYANMAR is written under the literal key LANGUAGE with a
        // synchronous commit and used for this run.
        currentLanguage = prefs.getString(appContext.getResources().getString(R.string.language), null);
        if (currentLanguage == null) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("LANGUAGE", "MYANMAR");
            editor.commit();
            currentLanguage = "MYANMAR";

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

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen sends a new request, for the next page
        // when page is non-zero.
        reload();
    }

    /**
     * Same curve as sin(π·input): 0 at both ends and 1 at 0.5.
     */
    static final class CrbtSineInterpolator
            implements Interpolator
    {
        private final float half = 0.5F;

        @Override
        public final float getInterpolation(float input) {
            return (float)Math.sin(Math.PI * input);
        }
    }

    /**
     * songs and items refer to one list, the static one passed from onCreate; filtering goes
     * through CrbtSearchFilter.
     */
    public final class CrbtAdapter extends RecyclerView.Adapter implements Filterable
    {
        List<CrbtSong> songs;
        List<CrbtSong> items;
        private int backgroundResId;
        final CRBTActivity activity = CRBTActivity.this;
        private final TypedValue typedValue = new TypedValue();

        public CrbtAdapter(Context context, List songs)
        {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, this.typedValue, true);
            this.backgroundResId = this.typedValue.resourceId;
            this.songs = songs;
            this.items = songs;
        }

        // One extra row for the loading footer
        @Override
        public final int getItemCount()
        {
            return this.songs.size() + 1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            CrbtViewHolder holder;

            if (viewType == 1)
            {
                View songView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crbt_list_innerview, parent, false);
                songView.setBackgroundResource(this.backgroundResId);
                holder = new CrbtViewHolder(songView);

            }
            else
            {
                View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadinginnerview, parent, false);
                loadingView.setBackgroundResource(this.backgroundResId);
                holder = new CrbtViewHolder(loadingView);
            }

            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
        {
            CrbtViewHolder holder = (CrbtViewHolder)viewHolder;
            // progressView always points at the mainView of the holder bound most recently.
            CRBTActivity.this.progressView = holder.mainView;

            // The last position is the footer, where position equals songs.size().
            if (position >= getItemCount() - 1) {
                // Only a longer list asks again, so each page is requested once, after the one before.
                if (position != requestedAtSize) {
                    // With 20 songs the footer sits at 20; requestedAtSize moves from 0 to 20,
                    // page becomes 1, and a refresh is posted. Repeat binds at 20 do nothing until
                    // the list grows. An empty list puts the footer at 0, which equals the
                    // starting value, so page 0 comes only from reload.
                    requestedAtSize = position;
                    page++;
                    // Binding runs on the main thread, so the Handler posts to the main looper
                    // after 200 ms.
                    new Handler().postDelayed(new CRBTRefreshRunnable(this), 200L);
                }
                // Makes the footer's view visible again if it was hidden.
                if ((CRBTActivity.this.progressView != null) && (CRBTActivity.this.progressView.getVisibility() == View.INVISIBLE))
                {
                    CRBTActivity.this.progressView.setVisibility(View.VISIBLE);
                }
            } else {
                // Shows labelZg whatever currentLanguage holds; a click handler carrying the
                // position is attached to the text.
                holder.songNameText.setText(this.songs.get(position).labelZg);

                holder.songNameText.setOnClickListener(new CRBTSongItemClickListener(this, position));
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // Type 2 marks the loading footer at the last position; every other row is type 1.
            return position == getItemCount() - 1 ? 2 : 1;
        }

        @Override
        public final Filter getFilter() {
            return new CrbtSearchFilter(this);
        }

        public final class CrbtViewHolder
                extends RecyclerView.ViewHolder
        {
            public final TextView songNameText;
            View mainView;

            public CrbtViewHolder(View itemView)
            {
                super(itemView);
                this.songNameText = ((TextView)itemView.findViewById(R.id.singerName));

                this.mainView = itemView.findViewById(R.id.mainView);
                // Creating a holder also updates progressView, so it tracks the latest holder
                // either way.
                CRBTActivity.this.progressView = this.mainView;
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }
}
