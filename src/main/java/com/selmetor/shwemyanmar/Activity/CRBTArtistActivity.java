/*
 * Shows two paged lists of ringback-tone data, one of artists and one of songs, on tabs the user
 * switches between. The lists are static, so every instance and both adapters share them. onCreate
 * binds each RecyclerView to its list, refills the lists from cached first pages in
 * SharedPreferences and selects the artist tab. onStart then calls loadData, which sends one
 * request per list through AppController. parseArtists and parseSongs append JSON results and
 * refresh both adapters. Each adapter ends with a footer row; binding the footer advances that
 * list's page counter and posts a delayed runnable.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.NetworkChecker;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.ServerConfig;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;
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

public class CRBTArtistActivity extends AppCompatActivity {
    /**
     * Set in onCreate before switchTab first runs, because switchTab reads its tab colours from
     * this context.
     */
    private static Context appContext;
    /**
     * Shared by every instance, and the ArtistAdapter holds this same reference, so adding or
     * clearing here changes what the list shows. Entries are CrbtSong objects with only the singer
     * fields filled.
     */
    static List artistList = new ArrayList<>();
    /**
     * Index of the song row whose preview is active, or -1 for none. SongAdapter compares each
     * bound position with it to choose the pause or play icon.
     */
    static int playingPosition = -1;
    static List songList = new ArrayList<>();
    /**
     * Set in onCreate from whether a cached page was found; markArtistDataLoaded and
     * markSongDataLoaded set the flags to true.
     */
    static boolean artistDataLoaded = false;
    static boolean songDataLoaded = false;
    static SharedPreferences prefs;
    static String defaultCode = "7979";
    /**
     * Read from prefs in onCreate and set to "MYANMAR" when no value is stored; getLanguage
     * returns it, and it is null before any onCreate has run.
     */
    private static String language;
    Uri ringtoneUri;
    MediaPlayer mediaPlayer;
    String searchText = "";
    String pendingSmsBody = "";
    View currentSongView;
    LinearLayout artistTab;
    LinearLayout songTab;
    View searchButton;
    String pendingPrice = "";
    String pendingSinger = "";
    RecyclerView artistRecycler;
    RecyclerView songRecycler;
    boolean debugMode = false;
    /**
     * Taken from the QUERY extra. It is sent as the "query" parameter and is part of each cache
     * key.
     */
    String searchQuery = "";
    /**
     * Zero-based page indexes. Footer binds increment them, and loadData increments only a counter
     * that is already non-zero.
     */
    int artistPage = 0;
    int songPage = 0;
    // The list lengths when the footers last asked for a page; 0 while page 0 comes from loadData().
    int artistRequestedAtSize = 0;
    int songRequestedAtSize = 0;
    CRBTArtistActivity.ArtistAdapter artistAdapter;
    CRBTArtistActivity.SongAdapter songAdapter;
    boolean isPlaying = false;
    int playState = 0;
    int savedPosition = 0;
    View currentArtistView;
    /**
     * Each endpoint is appended to ServerConfig.baseUrl. onCreate swaps songEndpoint for
     * categorySongEndpoint when the query is non-empty.
     */
    private String artistEndpoint = "phone/crbt_artist";
    private String songEndpoint = "phone/crbt_song";
    private String categorySongEndpoint = "phone/crbt_category_song";

    // Shows the buy confirmation dialog; the positive button hands confirmData to its listener.
    static void showConfirmDialog(Context context, String title, String message, String positiveText,
            String negativeText, String confirmData) {
        new AlertDialogBuilder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, new CRBTArtistSmsDialogListener(confirmData))
                .setNegativeButton(negativeText, null).show();
    }

    /**
     * Returns true when the SEND_SMS check returns the platform's
     * PackageManager.PERMISSION_GRANTED.
     */
    static boolean hasSmsPermission(CRBTArtistActivity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends user, password, page and query to the artist endpoint and queues the request. The page
     * is passed to both listeners so a reply can be matched to the page that asked for it. If
     * filling the map throws, the error is printed and the request still goes out with the entries
     * already added.
     */
    final void loadArtistPage(int page) {
        Map params = new HashMap();

        try {
            params.put("user", (new ServerConfig(this)).userName);
            params.put("password", (new ServerConfig(this)).password);
            params.put("page", String.valueOf(page));
            params.put("query", this.searchQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequest request = new ApiRequest((new ServerConfig(this)).baseUrl + this.artistEndpoint, new CRBTArtistPageResponseListener(this, page), new CRBTArtistPageErrorListener(this, page), params);
        AppController.getInstance().addToRequestQueue(request);
    }

    public static String getLanguage() {
        return language;
    }

    /**
     * Same request as loadArtistPage but to songEndpoint, which points at the category endpoint
     * when a query was given.
     */
    final void loadSongPage(int page) {
        Map params = new HashMap();

        try {
            params.put("user", (new ServerConfig(this)).userName);
            params.put("password", (new ServerConfig(this)).password);
            params.put("page", String.valueOf(page));
            params.put("query", this.searchQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequest request = new ApiRequest((new ServerConfig(this)).baseUrl + this.songEndpoint, new CRBTSongPageResponseListener(this, page), new CRBTSongPageErrorListener(this, page), params);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Sets the flag and always returns true, so a call can sit inside a boolean expression.
     */
    static boolean markArtistDataLoaded() {
        artistDataLoaded = true;
        return true;
    }

    static boolean markSongDataLoaded() {
        songDataLoaded = true;
        return true;
    }

    /**
     * Both counters start at 0, so the first start requests page 0 of each list. On a later start
     * with artistPage 2, the counter becomes 3 and page 3 is requested. Without a network nothing
     * is sent, and an indefinite Snackbar anchored to the artist list offers Retry.
     */
    final void loadData() {
        if (new NetworkChecker(this.getApplicationContext()).isNetworkAvailable()) {
            if (this.artistPage != 0) {
                ++this.artistPage;
            }

            if (this.songPage != 0) {
                ++this.songPage;
            }

            this.loadArtistPage(this.artistPage);
            this.loadSongPage(this.songPage);
        } else {
            Snackbar.make(this.artistRecycler, "No Internet Connection", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new CRBTArtistRetryListener(this)).show();
        }

    }

    /**
     * Appends and never clears, so callers must clear artistList first for a fresh list. Each
     * element needs "singer" and "singer_zg". A missing key throws JSONException, which stops the
     * loop; rows already added stay, and refreshAdapters is skipped for this batch.
     */
    public final void parseArtists(JSONArray array) {
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                String singer = object.getString("singer");
                String singerZg = object.getString("singer_zg");
                CrbtSong song = new CrbtSong();
                song.singer = singer;
                song.singerZg = singerZg;
                artistList.add(song);
            }

            this.refreshAdapters();
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.debugMode) {
                Toast.makeText(this.getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Appends one CrbtSong per element, filling every field from the keys read below. Any missing
     * key stops the loop with the earlier rows kept and no adapter refresh.
     */
    public final void parseSongs(JSONArray array) {
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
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
                song.singerUn = singerUn;
                song.code = ringtoneCode;
                song.price = price;
                song.genreCode = genreCode;
                songList.add(song);
            }

            this.refreshAdapters();
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.debugMode) {
                Toast.makeText(this.getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * 1 selects artists and 2 selects songs; any other value changes nothing. The selected tab's
     * list is fetched at its current page only while that list is empty. The selected tab gets
     * twenty_white and the other gets subscribe_btn_color.
     */
    final void switchTab(int tab) {
        if (tab == 1) {
            if (artistList.size() == 0) {
                this.loadArtistPage(this.artistPage);
            }

            this.artistRecycler.setVisibility(View.VISIBLE);
            this.songRecycler.setVisibility(View.GONE);
            this.artistTab.setBackgroundColor(appContext.getResources().getColor(R.color.twenty_white));
            this.songTab.setBackgroundColor(appContext.getResources().getColor(R.color.subscribe_btn_color));
        }

        if (tab == 2) {
            if (songList.size() == 0) {
                this.loadSongPage(this.songPage);
            }

            this.artistRecycler.setVisibility(View.GONE);
            this.songRecycler.setVisibility(View.VISIBLE);
            this.artistTab.setBackgroundColor(appContext.getResources().getColor(R.color.subscribe_btn_color));
            this.songTab.setBackgroundColor(appContext.getResources().getColor(R.color.twenty_white));
        }

    }

    /**
     * The null checks let the parse methods run before onCreate has created the adapters.
     */
    public final void refreshAdapters() {
        if (this.artistAdapter != null) {
            this.artistAdapter.notifyDataSetChanged();
        }

        if (this.songAdapter != null) {
            this.songAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.install(this, ErrorReportActivity.class);
        this.setContentView(R.layout.crbt_artistandsong_layout);
        this.searchQuery = this.getIntent().getStringExtra("QUERY");
        // A non-empty query redirects song loading to the category endpoint; artists still use
        // artistEndpoint.
        if (!this.searchQuery.equals("")) {
            this.songEndpoint = this.categorySongEndpoint;
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        appContext = this.getApplicationContext();
        prefs = this.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        this.artistRecycler = (RecyclerView) this.findViewById(R.id.crbtList);
        this.songRecycler = (RecyclerView) this.findViewById(R.id.crbtSongList);
        RecyclerView artistRecyclerView = this.artistRecycler;
        RecyclerView songRecyclerView = this.songRecycler;

        // The adapters wrap the static lists by reference. The clears below therefore empty the
        // rows left by an earlier instance, and each adapter reads the new size through
        // getItemCount.
        this.artistAdapter = new CRBTArtistActivity.ArtistAdapter(appContext, artistList);
        artistRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        artistRecyclerView.setAdapter(this.artistAdapter);
        this.songAdapter = new CRBTArtistActivity.SongAdapter(appContext, songList);
        songRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        songRecyclerView.setAdapter(this.songAdapter);
        artistList.clear();
        songList.clear();
        // cached first pages are stored per query and page
        String cachedArtists = prefs.getString(this.getResources().getString(R.string.crbt_artist) + this.searchQuery + ':' + this.artistPage, null);
        if (cachedArtists == null) {
            artistDataLoaded = false;
            if (this.debugMode) {
                Toast.makeText(this, "No CRBT Data", Toast.LENGTH_SHORT).show();
            }
        } else {
            artistDataLoaded = true;
            artistList.clear();

            try {
                JSONArray artistArray = new JSONArray(cachedArtists);
                // Parsing the cache fills the list before any network reply, so the first page can
                // show offline.
                this.parseArtists(artistArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String cachedSongs = prefs.getString(this.getResources().getString(R.string.crbt_song) + this.searchQuery + ':' + this.songPage, null);
        if (cachedSongs == null) {
            songDataLoaded = false;
            if (this.debugMode) {
                Toast.makeText(this, "No CRBT Song Data", Toast.LENGTH_SHORT).show();
            }
        } else {
            songDataLoaded = true;
            songList.clear();

            try {
                JSONArray songArray = new JSONArray(cachedSongs);
                this.parseSongs(songArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.artistTab = (LinearLayout) this.findViewById(R.id.artistBtn);
        this.songTab = (LinearLayout) this.findViewById(R.id.songBtn);
        this.artistTab.setOnClickListener(new CRBTArtistTabListener(this));
        this.songTab.setOnClickListener(new CRBTSongTabListener(this));
        this.searchButton = findViewById(R.id.searchBtn);
        this.searchButton.setOnClickListener(new CRBTArtistSearchListener(this));
        // With no cached artists, switchTab requests artist page 0 here, and loadData in onStart
        // requests page 0 again.
        this.switchTab(1);
        EditText searchEditText = (EditText) this.findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(new CRBTArtistSearchTextWatcher(this));
        // The stored value is read with the R.string.language key. When nothing is found,
        // "MYANMAR" is written under "LANGUAGE" with a synchronous commit and used for this run.
        language = prefs.getString(appContext.getResources().getString(R.string.language), null);
        if (language == null) {
            SharedPreferences.Editor editor = prefs.edit();

            editor.putString("LANGUAGE", "MYANMAR");
            editor.commit();
            language = "MYANMAR";
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the SMS permission request. Once granted, the purchase
            // confirmation uses pendingSinger and pendingPrice, which were set before the request.
            // A denial shows a toast and falls through to the empty default.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
                    dialogBuilder.setTitle("\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039").setMessage(this.pendingSinger + " \u1021\u1010\u103c\u1000\u1039 \u1010\u1005\u1039\u101c\u101c\u103d\u103a\u1004\u1039 " + this.pendingPrice + " \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b").setPositiveButton("\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039", new CRBTArtistSmsConfirmListener(this)).setNegativeButton("\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b", null).show();
                    break;
                } else {
                    Toast.makeText(this, "Unable to send sms", Toast.LENGTH_SHORT).show();
                }
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs on every start, including a return from another activity, so each return also advances
     * any counter that is already past page 0.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.loadData();
    }

    /**
     * Releases the preview player only if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }

    /**
     * Lists songs from songList. items and itemsCopy both point at that list, and getFilter hands
     * the adapter to CRBTArtistSongFilter. View type 1 is a song row and 2 is the single loading
     * footer.
     */
    public final class SongAdapter extends RecyclerView.Adapter implements Filterable {
        private final TypedValue typedValue = new TypedValue();
        private int backgroundResId;
        List<CrbtSong> items;
        List itemsCopy;
        final CRBTArtistActivity activity = CRBTArtistActivity.this;

        public SongAdapter(Context context, List list) {
            // Resolves the theme's selectableItemBackground once, and every created row uses it as
            // its background.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, this.typedValue, true);
            this.backgroundResId = this.typedValue.resourceId;
            this.items = list;
            itemsCopy = list;
        }

        // one extra row for the loading footer
        @Override
        public final int getItemCount() {
            return this.items.size() + 1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CRBTArtistActivity.SongAdapter.SongViewHolder holder;

            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crbt_singer_innerview, parent, false);
                view.setBackgroundResource(this.backgroundResId);
                holder = new SongViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadinginnerview, parent, false);
                view.setBackgroundResource(this.backgroundResId);
                holder = new SongViewHolder(view);
            }

            return holder;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final CRBTArtistActivity.SongAdapter.SongViewHolder songViewHolder = (CRBTArtistActivity.SongAdapter.SongViewHolder) holder;
            // Updated on every bind, so it ends up pointing at the most recently bound row's
            // mainView.
            currentSongView = songViewHolder.mainView;

            // The footer sits at items.size(). With 20 songs it binds at 20; songRequestedAtSize 0
            // differs, so it becomes 20, songPage goes to 1 and a refresh is posted 200 ms later.
            // Rebinding at 20 asks for nothing more until the list grows, say to 40. With an empty
            // list the footer is at 0, which matches the initial value, so no request is made
            // there.
            if (position >= this.getItemCount() - 1) {
                // footer reached: request the next page, once for each list length
                if (position != songRequestedAtSize) {
                    songRequestedAtSize = position;
                    ++songPage;
                    new Handler().postDelayed(new CRBTSongRefreshRunnable(this), 200L);
                }
                if (currentSongView != null && currentSongView.getVisibility() == View.INVISIBLE) {
                    currentSongView.setVisibility(View.VISIBLE);
                }
            } else {
                // Only the row at playingPosition shows pause, and only while isPlaying is true.
                // Every other row is reset to play, because recycled views keep old icons.
                if (position == CRBTArtistActivity.playingPosition) {
                    if (isPlaying) {
                        songViewHolder.playIcon.setImageResource(R.mipmap.pause_white);
                    } else {
                        songViewHolder.playIcon.setImageResource(R.mipmap.play_white);
                    }
                } else {
                    songViewHolder.playIcon.setImageResource(R.mipmap.play_white);
                }

                // Each listener keeps the position from bind time.
                songViewHolder.buyIcon.setOnClickListener(new BuySongClickListener(this, position));
                songViewHolder.playIcon.setOnClickListener(new ArtistPreviewClickListener(this, position));

                // Rows show the Zg variants of the label and the singer.
                songViewHolder.songName.setText(items.get(position).labelZg);
                songViewHolder.singerInfo.setText(items.get(position).singerZg);
                songViewHolder.mainClickView.setOnClickListener(new SongItemClickListener(this, position));
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // Only the last position, the footer, gets type 2.
            return position == this.getItemCount() - 1 ? 2 : 1;
        }

        @Override
        public final Filter getFilter() {
            return new CRBTArtistSongFilter(this);
        }

        public final class SongViewHolder extends RecyclerView.ViewHolder {
            public final TextView songName;
            public final TextView singerInfo;
            View mainView;
            ImageView playIcon;
            View mainClickView;
            ImageView buyIcon;

            public SongViewHolder(View view) {
                super(view);
                this.songName = (TextView) view.findViewById(R.id.singerName);
                this.singerInfo = (TextView) view.findViewById(R.id.singerNameInfo);
                this.mainView = view.findViewById(R.id.mainView);
                this.playIcon = (ImageView) view.findViewById(R.id.song_play);
                // Creating a holder also repoints currentSongView, before any bind.
                CRBTArtistActivity.this.currentSongView = this.mainView;
                this.mainClickView = view.findViewById(R.id.mainClick);
                this.buyIcon = (ImageView) view.findViewById(R.id.song_buy);
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }

    /**
     * Returns sin(pi * input): 0 at input 0, 1 at 0.5 and 0 again at 1, so an animation using it
     * rises and falls back to its start. The byte constructor only delegates to the default one.
     */
    static final class SineInterpolator implements Interpolator {
        private final float midpoint;

        SineInterpolator() {
            this.midpoint = .5F;
        }

        SineInterpolator(byte marker) {
            this();
        }

        @Override
        public final float getInterpolation(float input) {
            return (float) Math.sin(Math.PI * input);
        }
    }

    /**
     * Lists artists from artistList with the same footer paging as SongAdapter. Its counters are
     * artistPage and artistRequestedAtSize, and it posts CRBTArtistRefreshRunnable. Rows show
     * singerZg, and a tap on the name goes to CRBTArtistItemClickListener with that row's
     * position.
     */
    public final class ArtistAdapter extends RecyclerView.Adapter implements Filterable {
        private final TypedValue typedValue = new TypedValue();
        private int backgroundResId;
        List<CrbtSong> items;
        List<CrbtSong> itemsCopy;
        final CRBTArtistActivity activity = CRBTArtistActivity.this;

        public ArtistAdapter(Context context, List list) {
            super();
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, this.typedValue, true);
            this.backgroundResId = this.typedValue.resourceId;
            this.items = list;
            this.itemsCopy = list;
        }

        // one extra row for the loading footer
        @Override
        public final int getItemCount() {
            return this.items.size() + 1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CRBTArtistActivity.ArtistAdapter.ArtistViewHolder holder;

            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_innerview, parent, false);
                view.setBackgroundResource(this.backgroundResId);
                holder = new ArtistViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadinginnerview, parent, false);
                view.setBackgroundResource(this.backgroundResId);
                holder = new ArtistViewHolder(view);
            }

            return holder;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final CRBTArtistActivity.ArtistAdapter.ArtistViewHolder childHolder = (CRBTArtistActivity.ArtistAdapter.ArtistViewHolder) holder;
            currentArtistView = childHolder.mainView;

            // With 15 artists the footer is at 15; if artistRequestedAtSize is not 15, it becomes
            // 15, artistPage is incremented and the refresh runs after 200 ms.
            if (position >= this.getItemCount() - 1) {
                // footer reached: request the next page, once for each list length
                if (position != artistRequestedAtSize) {
                    artistRequestedAtSize = position;
                    ++artistPage;
                    new Handler().postDelayed(new CRBTArtistRefreshRunnable(this), 200L);
                }
                if (currentArtistView != null && currentArtistView.getVisibility() == View.INVISIBLE) {
                    currentArtistView.setVisibility(View.VISIBLE);
                }
            } else {
                childHolder.singerName.setText(this.items.get(position).singerZg);
                childHolder.singerName.setOnClickListener(new CRBTArtistItemClickListener(this, position));
            }

        }

        @Override
        public final int getItemViewType(int position) {
            return position == this.getItemCount() - 1 ? 2 : 1;
        }

        @Override
        public final Filter getFilter() {
            return new CRBTArtistFilter(this);
        }

        public final class ArtistViewHolder extends RecyclerView.ViewHolder {
            public final TextView singerName;
            View mainView;

            public ArtistViewHolder(View view) {
                super(view);
                this.singerName = (TextView) view.findViewById(R.id.singerName);
                this.mainView = view.findViewById(R.id.mainView);
                CRBTArtistActivity.this.currentArtistView = this.mainView;
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }
}
