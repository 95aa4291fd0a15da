/*
 * Shows music search results as albums, singers or songs, according to the SEARCH_TYPE extra.
 * onCreate reads the extras, picks the endpoint for the search type, settles the language
 * preference and fills the static items list from a page cached in SharedPreferences. onStart
 * calls reloadPage, which requests the current page through loadPage when the network is up;
 * parseAlbums, parseSingers and parseSongs append rows to items and call refreshList. Binding the
 * adapter's footer row advances page and schedules the next load. The list, adapter, provider and
 * language are static, so every instance of this screen shares them.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.NetworkChecker;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.ServerConfig;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;
import com.selmetor.shwemyanmar.model.SongItem;
import com.selmetor.shwemyanmar.network.ApiRequest;
import com.selmetor.shwemyanmar.util.CrashReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicSearchActivity extends Activity {
    RecyclerView singerList;
    /**
     * Opened in onCreate as the private "Pref" file; it holds the language setting and cached
     * result pages.
     */
    static SharedPreferences prefs;
    /**
     * onCreate replaces this with albumEndpoint, singerEndpoint or songEndpoint for search types
     * "0", "1" and "2"; any other type keeps this default, which is the same path as songEndpoint.
     */
    private String endpoint = "phone/multi_music";
    private String songEndpoint = "phone/multi_music";
    private String singerEndpoint = "phone/multi_music_singer";
    private String albumEndpoint = "phone/multi_music_album";
    boolean hasCache = false;
    /**
     * When true, JSON parse errors and cache misses are also shown as toasts; otherwise they are
     * only printed.
     */
    boolean showErrors = false;
    /**
     * Page number sent with each request; it starts at 0, the footer bind and onStart raise it,
     * and onRestart sets it back to 0.
     */
    int page = 0;
    // The list length when the footer last asked for a page; 0 while page 0 comes from reloadPage().
    int requestedAtSize = 0;
    String query = "";
    /**
     * "0" is albums, "1" singers and "2" songs: it decides the endpoint, the row layout, which
     * fields fill the row and which parse method reads a cached page.
     */
    String searchType = "0";
    String musicType = "";
    /**
     * playing, playState and savedPosition record the preview player's state: onPause sets
     * playState 2 and keeps playing true, and onStart then seeks to savedPosition, restarts
     * playback and sets playState 1.
     */
    boolean playing = false;
    int playState = 0;
    int savedPosition = 0;
    /**
     * Static; read from the PROVIDER extra in onCreate, and again in onRestart after another
     * instance has replaced the shared adapter.
     */
    static String provider;
    static String shortCode = "8204";
    /**
     * Set in onCreate from preferences, or to "MYANMAR" when none is stored; row binding checks it
     * for "ENGLISH".
     */
    private static String language;
    int previousTotal = 0;
    NetworkChecker networkChecker;
    boolean loading = true;
    int visibleThreshold = 5;
    /**
     * Adapter position of the song row whose play button shows the pause icon while playing is
     * true; -1 matches no row.
     */
    static int playingPosition = -1;
    TextView nameText;
    Uri uri;
    String itemName = "";
    String smsBody = "";
    String itemPrice = "";
    MediaPlayer mediaPlayer;
    int visibleItemCount;
    /**
     * Notifies whichever adapter was stored last, by this instance or another; before any onCreate
     * it does nothing. The parse methods and onPause call it after changing items or playback
     * state.
     */
    public static void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    static SearchResultAdapter adapter;

    /**
     * Sends the credentials, page number, query and music type. The response and error listeners both
     * receive the page number this request was made for.
     */
    void loadPage(int page) {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("user", new ServerConfig(this).userName);
            params.put("password", new ServerConfig(this).password);
            params.put("page", String.valueOf(page));
            params.put("query", query);
            // Concatenating with "" turns an absent MUSIC_TYPE extra into the text "null" rather
            // than a null value.
            params.put("type", ""+musicType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL is the configured base URL plus the endpoint chosen in onCreate; the request
        // goes onto AppController's request queue.
        ApiRequest stringRequest = new ApiRequest(new ServerConfig(this).baseUrl + endpoint, new MusicResponseListener(this,page), new MusicErrorListener(this, page), params);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    // Shows the purchase confirmation dialog; the positive button hands the payload to the confirm listener
    static void showConfirmDialog(Context context, String title, String message, String positiveText, String negativeText, String payload) {
        new AlertDialogBuilder(context).setTitle(title).setMessage(message).setPositiveButton(positiveText, new SendSmsListener(payload)).setNegativeButton(negativeText, null).show();
    }

    public static String getLanguage() {
        return language;
    }

    /**
     * Whether SEND_SMS has been granted.
     */
    static boolean hasSmsPermission(MusicSearchActivity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fetches the current page when NetworkChecker reports a connection; otherwise an indefinite
     * snackbar offers Retry through SearchRetryClickListener and nothing is requested.
     */
    final void reloadPage() {
        if (networkChecker.isNetworkAvailable()) {
            loadPage(page);
        } else {
            Snackbar.make(nameText, "No Internet Connection", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new SearchRetryClickListener(this)).show();
        }
    }

    View currentView;
    int firstVisibleItem;
    int totalItemCount;
    /**
     * Shared by every instance and handed to the adapter as its list, so rows appended here show
     * on screen only after refreshList; onCreate and onRestart clear it.
     */
    static List items = new ArrayList();

    /**
     * Maps t to sin(pi·t): the curve rises from 0 to 1 at t = 0.5 and falls back to 0 at t = 1; t
     * = 0.25 gives about 0.707.
     */
    static final class SineInterpolator implements Interpolator {
        private final float factor;
        SineInterpolator() {
            this.factor = 0.5f;
        }
        @Override
        public final float getInterpolation(float input) {
            return (float) Math.sin(Math.PI * input);
        }
    }

    /**
     * Renders items plus one trailing loading row; song rows get play and buy buttons, and every
     * data row gets a click listener carrying its position.
     */
    public final class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder> implements Filterable {
        List<SongItem> items;
        List allItems;
        private final TypedValue selectedBackground = new TypedValue();
        private int backgroundRes;
        final MusicSearchActivity activity = MusicSearchActivity.this;
        public final class SearchResultHolder extends RecyclerView.ViewHolder {
            public final TextView titleText;
            private View mainView;
            private View clickView;
            ImageView playButton;
            ImageView buyButton;
            public final TextView subtitleText;

            @Override
            public final String toString() {
                return super.toString() + " ";
            }

            /**
             * findViewById returns null for any id the inflated layout lacks, so such holder
             * fields stay null; the constructor also repoints the activity's currentView.
             */
            public SearchResultHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(R.id.singerName);
                mainView = view.findViewById(R.id.mainView);
                currentView = view.findViewById(R.id.mainView);
                clickView = view.findViewById(R.id.mainClick);
                playButton = (ImageView) view.findViewById(R.id.song_play);
                buyButton = (ImageView) view.findViewById(R.id.song_buy);
                subtitleText = (TextView) view.findViewById(R.id.singerNameInfo);
            }
        }

        public SearchResultAdapter(Context context, List list) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, selectedBackground, true);
            backgroundRes = selectedBackground.resourceId;
            items = list;
            allItems = list;
        }

        // One extra row at the end for the loading view
        @Override
        public final int getItemCount() {
            return this.items.size() + 1;
        }

        @Override
        public final SearchResultHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            SearchResultHolder holder;
            View view;
            if (viewType == 1) {
                if (searchType.equals("0")) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.music_album_innerview, viewGroup, false);
                } else if (searchType.equals("2")) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.music_singer_innerview, viewGroup, false);
                } else {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.artist_innerview, viewGroup, false);
                }
                view.setBackgroundResource(backgroundRes);
                holder = new SearchResultHolder(view);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loadinginnerview, viewGroup, false);
                view.setBackgroundResource(backgroundRes);
                holder = new SearchResultHolder(view);
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(SearchResultAdapter.SearchResultHolder holder, int position) {
            currentView = holder.mainView;
            // Only the footer reaches this branch, at position items.size(): with 20 items it
            // binds at 20, sets requestedAtSize to 20 and advances page, and a later rebind at 20
            // requests nothing.
            if (position >= getItemCount() - 1) {
                // If the view in currentView was left INVISIBLE, binding the footer shows it
                // again.
                if (currentView != null && currentView.getVisibility() == View.INVISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
                // Only a longer list asks again, so each page is requested once, after the one before.
                if (position != requestedAtSize) {
                    requestedAtSize = position;
                    page = page + 1;
                    // The handler is bound to the thread doing the bind, the UI thread, and
                    // RefreshRunnable runs after 200 ms rather than inside the bind.
                    new Handler().postDelayed(new RefreshRunnable(this), 200);
                }
            } else {
                // Only song rows have play and buy controls: the pause icon appears only on
                // playingPosition while playing is true, and every other song row shows play.
                if (searchType.equals("2")) {
                    if (position == playingPosition) {
                        if (playing) {
                            holder.playButton.setImageResource(R.mipmap.pause_white);
                        } else {
                            holder.playButton.setImageResource(R.mipmap.play_white);
                        }
                    } else {
                        holder.playButton.setImageResource(R.mipmap.play_white);
                    }
                    holder.buyButton.setOnClickListener(new SongPermissionClickListener(this, position));
                    holder.playButton.setOnClickListener(new SearchSongPlayClickListener(this, position));
                }
                // Title is the album for type "0", the singer for "1" and the song name for "2";
                // the subtitle is the singer in every case.
                if (getLanguage() == "ENGLISH") {
                    if (searchType.equals("0")) {
                        holder.titleText.setText(((SongItem) this.items.get(position)).album);
                    }
                    holder.subtitleText.setText(((SongItem) this.items.get(position)).singer);
                    if (searchType.equals("1")) {
                        holder.titleText.setText(((SongItem) this.items.get(position)).singer);
                    }
                    if (searchType.equals("2")) {
                        holder.titleText.setText(((SongItem) this.items.get(position)).songName);
                        holder.subtitleText.setText(((SongItem) this.items.get(position)).singer);
                    }
                } else {
                    if (searchType.equals("0")) {
                        holder.titleText.setText(((SongItem) this.items.get(position)).album);
                    }
                    holder.subtitleText.setText(((SongItem) this.items.get(position)).singer);
                    if (searchType.equals("1")) {
                        holder.titleText.setText(((SongItem) this.items.get(position)).singer);
                    }
                    if (searchType.equals("2")) {
                        holder.titleText.setText(((SongItem) this.items.get(position)).songName);
                        holder.subtitleText.setText(((SongItem) this.items.get(position)).singer);
                    }
                }
                holder.clickView.setOnClickListener(new SearchResultClickListener(this, position));
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // Type 2 marks the last position, the loading footer, and 1 every data row;
            // onCreateViewHolder branches on these values.
            return position == getItemCount() - 1 ? 2 : 1;
        }

        @Override
        public final Filter getFilter() {
            return new MusicFilter(this);
        }
    }
    /**
     * Reads ten string fields per object, mapping "alblum" to album, "demo_file" to mediaPath and
     * "sms_int" to keyword. getString throws on a missing key, which ends the loop: rows already
     * appended stay in items but refreshList is skipped, so if the third object lacks "price" the
     * first two are added without a redraw.
     */
    public final void parseSongs(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String id = jsonObject.getString("id");
                String song = jsonObject.getString("song");
                String demo_file = jsonObject.getString("demo_file");
                String alblum = jsonObject.getString("alblum");
                String singer = jsonObject.getString("singer");
                String code = jsonObject.getString("code");
                String price = jsonObject.getString("price");
                String phone = jsonObject.getString("phone");
                String reply_header = jsonObject.getString("reply_header");
                String sms_int = jsonObject.getString("sms_int");
                SongItem songItem = new SongItem();
                songItem.id = id;
                songItem.songName = song;
                songItem.mediaPath = demo_file;
                songItem.album = alblum;
                songItem.singer = singer;
                songItem.code = code;
                songItem.price = price;
                songItem.phone = phone;
                songItem.replyHeader = reply_header;
                songItem.keyword = sms_int;
                items.add(songItem);
            }
            refreshList();
        } catch (JSONException e) {
            e.printStackTrace();
            if (showErrors) {
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Album rows carry only album and singer; a missing key stops the loop the same way as in
     * parseSongs.
     */
    public final void parseAlbums(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String alblum = jsonObject.getString("alblum");
                String singer = jsonObject.getString("singer");
                SongItem songItem = new SongItem();
                songItem.album = alblum;
                songItem.singer = singer;
                items.add(songItem);
            }
            refreshList();
        } catch (JSONException e) {
            e.printStackTrace();
            if (showErrors) {
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    // Cached pages hold the rows that this search type's endpoint sends: albums, singers or songs.
    final void parseCached(JSONArray jsonArray) {
        if (searchType.equals("0")) {
            parseAlbums(jsonArray);
        } else if (searchType.equals("1")) {
            parseSingers(jsonArray);
        } else {
            parseSongs(jsonArray);
        }
    }
    /**
     * Singer rows carry only the singer name; rows before a failing object stay in items without a
     * refresh.
     */
    public final void parseSingers(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String singer = jsonObject.getString("singer");
                SongItem songItem = new SongItem();
                songItem.singer = singer;
                items.add(songItem);
            }
            refreshList();
        } catch (JSONException e) {
            e.printStackTrace();
            if (showErrors) {
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.install(this, ErrorReportActivity.class);
        setContentView(R.layout.music_search_layout);
        prefs = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        singerList = (RecyclerView) findViewById(R.id.musicSingerList);
        nameText = (TextView) findViewById(R.id.nameTxt);
        RecyclerView recyclerView = singerList;
        SearchResultAdapter searchResultAdapter = new SearchResultAdapter(getApplicationContext(), items);
        adapter = searchResultAdapter;
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchResultAdapter);
        singerList.addOnScrollListener(new MusicScrollListener(this, linearLayoutManager));
        networkChecker = new NetworkChecker(getApplicationContext());
        query = getIntent().getStringExtra("QUERY");
        searchType = getIntent().getStringExtra("SEARCH_TYPE");
        musicType = getIntent().getStringExtra("MUSIC_TYPE");
        provider = getIntent().getStringExtra("PROVIDER");
        if (searchType.equals("0")) {
            endpoint = albumEndpoint;
        }
        if (searchType.equals("1")) {
            endpoint = singerEndpoint;
        }
        if (searchType.equals("2")) {
            endpoint = songEndpoint;
        }
        // The setting is read under the key held in R.string.language; when nothing is stored,
        // "MYANMAR" is saved under the literal key "LANGUAGE" and used for this run.
        language = prefs.getString(getApplicationContext().getResources().getString(R.string.language), null);
        if (language == null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("LANGUAGE", "MYANMAR");
            editor.commit();
            language = "MYANMAR";
        }
        nameText.setText(""+query);
        // Clears whatever an earlier instance left in the shared list before any cached rows are
        // added.
        items.clear();
        // Cached results are stored under a key built from the search parameters
        String musicData = prefs.getString(getResources().getString(R.string.music_search_category) + "type:" + searchType + "additional:page:" + page + "query:" + query + musicType, null);
        if (musicData == null) {
            hasCache = false;
            if (showErrors) {
                Toast.makeText(this, "No Music Data for " + getResources().getString(R.string.music_search_category) + "type:" + searchType + "additional:page:" + page + "query:" + query + musicType, Toast.LENGTH_SHORT).show();
            }
        } else {
            hasCache = true;
            items.clear();
            try {
                // Cached data is parsed as the rows of this search type.
                parseCached(new JSONArray(musicData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (playing) {
                playState = 2;
                playing = true;
                mediaPlayer.pause();
                savedPosition = mediaPlayer.getCurrentPosition();
                refreshList();
            }
        } catch (Exception e) {

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new AlertDialogBuilder(this).setTitle("\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039").setMessage(itemName + " \u1021\u1010\u103c\u1000\u1039 " + itemPrice + " \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b").setPositiveButton("\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039", new SendSmsFieldListener(this)).setNegativeButton("\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b", null).show();
                } else {
                    Toast.makeText(this, "Unable to send sms", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (page != 0) {
            page++;
        }
        if (playState == 2 && playing) {
            playing = true;
            playState = 1;
            mediaPlayer.seekTo(savedPosition);
            mediaPlayer.start();
            refreshList();
        }
        reloadPage();
    }

    /**
     * Back from a drill-down into another search screen, the static list, adapter and provider
     * are that screen's: this one takes them back and starts its own search again from page 0.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // A differing adapter means another instance replaced the shared static one; after this
        // reset onStart finds page 0, skips its increment and loads page 0.
        if (adapter != singerList.getAdapter()) {
            adapter = (SearchResultAdapter) singerList.getAdapter();
            provider = getIntent().getStringExtra("PROVIDER");
            items.clear();
            refreshList();
            page = 0;
            requestedAtSize = 0;
            hasCache = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the preview player if one was assigned; the field starts null.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

}
