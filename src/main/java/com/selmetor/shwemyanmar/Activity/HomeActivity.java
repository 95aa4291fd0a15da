/*
 * Runs the app's five-tab home screen: Home, Music, CRBT, Message and Support. onCreate builds the
 * server URLs, restores JSON lists cached in shared preferences under resource-string keys and
 * parses them into static lists, then fetchAllData queues fresh requests whose listeners hand
 * their arrays back to the parse methods. Each parse method appends to a static list that one of
 * the inner RecyclerView adapters reads, and then notifies that adapter. The music and CRBT lists
 * load page by page: each ends in a loading row whose binding posts a delayed runnable for the
 * next page, and the load methods record the page they asked for. Playback state, dialog text
 * saved across permission requests and the first-run guide animation also live here.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.Broadcastreceiver.BackgroundService;
import com.selmetor.shwemyanmar.ContactsDbHelper;
import com.selmetor.shwemyanmar.NetworkChecker;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.ServerConfig;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;
import com.selmetor.shwemyanmar.UI.FontHelper;
import com.selmetor.shwemyanmar.UI.GradientBackgroundAnimator;
import com.selmetor.shwemyanmar.util.CrashReporter;
import com.selmetor.shwemyanmar.model.Article;
import com.selmetor.shwemyanmar.model.BannerItem;
import com.selmetor.shwemyanmar.model.CrbtSong;
import com.selmetor.shwemyanmar.model.ListItem;
import com.selmetor.shwemyanmar.model.ProviderItem;
import com.selmetor.shwemyanmar.model.ServiceItem;
import com.selmetor.shwemyanmar.model.SongItem;
import com.selmetor.shwemyanmar.model.SubscriptionItem;
import com.selmetor.shwemyanmar.model.SupportItem;
import com.selmetor.shwemyanmar.network.ApiRequest;
import com.selmetor.shwemyanmar.util.PreliminaryGuide;
import com.selmetor.shwemyanmar.util.RequestHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gigamole.navigationtabbar.ntb.NavigationTabBar;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most data sits in static fields so that the listener, runnable and adapter classes can reach it.
 * Those values outlive one instance of the activity, which is why onCreate resets the CRBT search
 * fields and clears each list before parsing its cached copy into it. Instance fields hold the
 * views and per-screen paging and playback state.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Built by setupArtistList, and notified after parseArtists and resetSearch.
     */
    public static ArtistAdapter artistAdapter;
    /**
     * Reassigned to the mainView of every CRBT row as it binds, so it points at whichever row
     * bound last. The loading row makes it visible.
     */
    static View crbtSongView;
    /**
     * Copied by reference into each song and artist item as it is parsed.
     */
    static ProviderItem currentProvider;
    static CategoryAdapter categoryAdapter;
    static SongAdapter songAdapter;
    static AlbumAdapter albumAdapter;
    static CrbtSongAdapter crbtSongAdapter;
    static ExtraCategoryAdapter supportAdapter;
    /**
     * A quarter of the screen width after 24 px are taken off. A 1080 px wide display gives (1080
     * - 24) / 4 = 264.
     */
    private static int itemWidth;
    private static Typeface typefaceMyanmar;
    private static String language;
    static Context appContext;
    static PopularServiceAdapter popularServiceAdapter;
    private static Typeface typefaceBold;
    private static Typeface typefaceRegular;
    static ViewPager viewPager;
    static SharedPreferences prefs;
    /**
     * These static lists back the adapters. The parse methods only append to them, so each caller
     * clears a list first when it wants a fresh copy.
     */
    static List popularServices = new ArrayList<>();
    static List serviceCategories = new ArrayList<>();
    static List banners = new ArrayList<>();
    static List songs = new ArrayList<>();
    static List artists = new ArrayList<>();
    static List albums = new ArrayList<>();
    static List crbtSongs = new ArrayList<>();
    static List crbtGenres = new ArrayList<>();
    static List musicGenres = new ArrayList<>();
    static List supportItems = new ArrayList<>();
    static List trialItems = new ArrayList<>();
    static List hotNews = new ArrayList<>();
    /**
     * Dialog text and the SMS command are stored here before an SMS permission request, and
     * onRequestPermissionsResult reads them back to build its confirmation.
     */
    static String dialogTitle = "";
    static String smsCommand = "";
    static String songPrice = "";
    static String dialogMessage = "";
    static String positiveButton = "";
    static String negativeButton = "";
    // pagination of crbt songs
    static int crbtPage = 0;
    // The page each list last requested: a footer's delayed load asks for a page only once.
    static int crbtPageRequested = -1;
    /**
     * Query, genre code and filter label for the CRBT list. crbtQuery and crbtGenre also form part
     * of the CRBT cache key in loadRingtoneList.
     */
    static String crbtQuery = "";
    static String crbtGenre = "";
    static String selectedFilter = "All Songs";
    /**
     * Each flag is true when that section's data was restored from the cache or marked loaded.
     * fetchAllData checks all of them before it shows the no-cache dialog.
     */
    static boolean categoriesLoaded = false;
    static boolean servicesLoaded = false;
    static boolean bannersLoaded = false;
    static boolean songsLoaded = false;
    static boolean artistsLoaded = false;
    static boolean albumsLoaded = false;
    static boolean genresLoaded = false;
    static boolean musicGenresLoaded = false;
    static boolean crbtLoaded = false;
    private static boolean unusedFlagOne = false;
    static boolean supportLoaded = false;
    private static boolean unusedFlagTwo = false;
    static boolean hotNewsLoaded = false;
    private static String defaultCode = "8204";
    /**
     * Stays "--" until parseMusicGenres selects the first provider's type. It is sent as the
     * "type" parameter and forms part of the song, artist and album cache keys.
     */
    static String selectedGenreLabel = "--";
    static String selectedGenreCode = "";
    /**
     * These are adapter positions, with -1 meaning no row. For CRBT the position counts the header
     * row, so item i sits at position i + 1.
     */
    static int playingSongIndex = -1;
    static int playingCrbtIndex = -1;
    /**
     * Horizontal travel in pixels and the duration in milliseconds of the guide hand's slides. The
     * fades use half the duration, 1000 ms.
     */
    static int slideOffset = 100;
    static int animDuration = 2000;
    public EditText searchEdit;
    FancyButton songGenreButton;
    FancyButton genreButton;
    RecyclerView popularServiceList;
    RecyclerView categoryList;
    RecyclerView crbtList;
    RecyclerView songList;
    RecyclerView artistList;
    RecyclerView albumList;
    Uri playUri;
    MediaPlayer mediaPlayer;
    String imei;
    String phoneNumber;
    LinearLayout albumTabLayout;
    LinearLayout artistTabLayout;
    LinearLayout songTabLayout;
    LinearLayout musicSearchLayout;
    TextView messageText;
    TextView emptyTrialText;
    GradientBackgroundAnimator toolbarAnimator;
    Drawable toolbarBackground;
    int toolbarState;
    Toolbar toolbar;
    View genreDialogView;
    View crbtDeleteDialogView;
    View noCacheDialogView;
    AlertDialog genreDialog;
    AlertDialog crbtDeleteDialog;
    AlertDialog noInternetDialog;
    CustomReceiver receiver;
    IntentFilter receiverFilter;
    private String topSellUrl;
    private String mainGenreUrl;
    private String multiMusicUrl;
    private String multiMusicSingerUrl;
    View noInternetView;
    View rootView;
    LinearLayout filterLayout;
    TextView phoneNumberText;
    View songProgress;
    View artistProgress;
    View albumProgress;
    View musicNoResultView;
    View musicSearchButton;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    View instantWinView;
    MessageAdapter messageAdapter;
    MessageAdapter trialAdapter;
    CrbtGenreAdapter crbtGenreAdapter;
    MusicGenreAdapter musicGenreAdapter;
    SliderLayout bannerSlider;
    private String multiMusicAlbumUrl;
    private String sliderUrl;
    private String hotNewsUrl;
    private String trialUrl;
    private String crbtSongUrl;
    private String crbtTop100Url;
    private String crbtCategoryUrl;
    private String musicTypeUrl;
    private String supportUrl;
    /**
     * 0 is the Home tab; onBackPressed asks to leave only there.
     */
    int currentTab = 0;
    /**
     * Set by resetSearch for the tabs it did not reload; selectTab then loads that tab once and
     * clears the flag.
     */
    boolean refreshSongs = false;
    boolean refreshSingers = false;
    boolean refreshAlbums = false;
    int pageSize = 100;
    String currentSongTitle = "";
    String currentArtist = "";
    String currentAlbum = "";
    boolean isPlaying = false;
    /**
     * 2 means paused with playPosition saved, and onStart sets 1 when it resumes. crbtPlayState
     * follows the same scheme for CRBT previews.
     */
    int playState = 0;
    int playPosition = 0;
    String playUrl = "";
    boolean isCrbtPlaying = false;
    int crbtPlayState = 0;
    int crbtPlayPosition = 0;
    String selectedSinger = "";
    String selectedAlbum = "";
    boolean debugEnabled = false;
    boolean albumDebug = false;
    boolean genreDebugEnabled = false;
    boolean crbtDebugEnabled = false;
    boolean guideShown = false;
    int selectedTab = 0;
    /**
     * The next page each music list will request, and the page each one last asked for. The load
     * methods set the requested values just before queuing.
     */
    int songPage = 0;
    int singerPage = 0;
    int albumPage = 0;
    int songPageRequested = -1;
    int singerPageRequested = -1;
    int albumPageRequested = -1;
    /**
     * resetSearch copies pendingQuery into searchQuery, which every song, singer and album request
     * sends as "query".
     */
    String searchQuery = "";
    String pendingQuery = "";
    int previousTotal = 0;
    boolean loading = true;
    int visibleThreshold = 5;
    /**
     * Only the artist adapter's loading row reads this before it asks for another page.
     */
    boolean loadingMore = false;
    View lastClickedView = null;
    boolean trialLoaded = false;
    private int previewCount = 0;
    private int maxPreview = 5;

    /**
     * Each mark method sets one static loaded flag and always returns true. They are the
     * counterparts of the cache-presence checks that set the same flags in onCreate.
     */
    static boolean markCrbtGenresLoaded() {
        genresLoaded = true;
        return true;
    }

    static boolean markMusicGenresLoaded() {
        musicGenresLoaded = true;
        return true;
    }

    static boolean markHotNewsLoaded() {
        hotNewsLoaded = true;
        return true;
    }

    static boolean markSupportLoaded() {
        supportLoaded = true;
        return true;
    }

    static boolean markSongsLoaded() {
        songsLoaded = true;
        return true;
    }

    static boolean markCategoriesLoaded() {
        categoriesLoaded = true;
        return true;
    }

    static boolean markServicesLoaded() {
        servicesLoaded = true;
        return true;
    }

    static boolean markBannersLoaded() {
        bannersLoaded = true;
        return true;
    }

    /**
     * The view stays hidden unless the instant-win counters in preferences show one left. The null
     * check covers calls made before the view exists. onCreate, onStart, onResume and the refresh
     * broadcast all call this.
     */
    private void updateInstantWinVisibility() {
        if (instantWinView != null) {
            if (isInstantWinAvailable()) {
                instantWinView.setVisibility(View.VISIBLE);
            } else {
                instantWinView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When online, queues nine requests: main genres, top-selling services, banners, CRBT songs,
     * CRBT categories, music types, support, the trial list and hot news. The responses return in
     * no fixed order. When offline, the no-cache dialog appears only if no section was restored
     * from the cache; otherwise the cached lists stand and only the guide is shown.
     */
    final void fetchAllData() {
        if (new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
            Map<String, String> params = new HashMap<>();
            // Credentials come from a fresh ServerConfig for every map. If it throws, the
            // exception is only printed and the request is still sent with whatever keys were
            // already put.
            try {
                params.put("user", new ServerConfig(this).userName);
                params.put("password", new ServerConfig(this).password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequest genreRequest = new ApiRequest(mainGenreUrl, new ServiceCategoryListener(this),
                    new MessageErrorListener(this), params);
            // Every request built in this class goes through RequestHelper.disableCache before
            // AppController queues it.
            RequestHelper.disableCache(genreRequest);
            AppController.getInstance().addToRequestQueue(genreRequest);
            Map<String, String> params1 = new HashMap<>();
            try {
                params1.put("user", new ServerConfig(this).userName);
                params1.put("password", new ServerConfig(this).password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequest topSellRequest = new ApiRequest(topSellUrl, new PopularServicesListener(this),
                    new PopularErrorListener(this), params1);
            RequestHelper.disableCache(topSellRequest);
            AppController.getInstance().addToRequestQueue(topSellRequest);
            Map<String, String> params2 = new HashMap<>();
            try {
                params2.put("user", new ServerConfig(this).userName);
                params2.put("password", new ServerConfig(this).password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequest bannerRequest = new ApiRequest(sliderUrl, new BannerServicesListener(this),
                    new BannerServicesErrorListener(this), params2);
            RequestHelper.disableCache(bannerRequest);
            AppController.getInstance().addToRequestQueue(bannerRequest);
            // Asks for the page, query and genre currently stored, which onCreate has just reset
            // to page 0 with an empty query and genre.
            loadCrbtSongs(crbtPage, crbtQuery, crbtGenre);
            Map<String, String> params3 = new HashMap<>();
            try {
                params3.put("user", new ServerConfig(this).userName);
                params3.put("password", new ServerConfig(this).password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequest crbtCategoryRequest = new ApiRequest(crbtCategoryUrl, new CrbtGenreListener(this),
                    new CrbtGenreErrorListener(this), params3);
            RequestHelper.disableCache(crbtCategoryRequest);
            AppController.getInstance().addToRequestQueue(crbtCategoryRequest);
            loadMusicTypes();
            Map<String, String> params4 = new HashMap<>();
            try {
                params4.put("user", new ServerConfig(this).userName);
                params4.put("password", new ServerConfig(this).password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequest supportRequest = new ApiRequest(supportUrl, new SupportListener(this),
                    new SupportErrorListener(this), params4);
            RequestHelper.disableCache(supportRequest);
            AppController.getInstance().addToRequestQueue(supportRequest);
            loadPhoneInfo();
            Map<String, String> params5 = new HashMap<>();
            try {
                params5.put("user", new ServerConfig(this).userName);
                params5.put("password", new ServerConfig(this).password);
                // The hot-news request is the only one here that sends a "date" key, and it sends
                // it empty.
                params5.put("date", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequest hotNewsRequest = new ApiRequest(hotNewsUrl, new HotNewListener(this),
                    new HotNewErrorListener(this), params5);
            RequestHelper.disableCache(hotNewsRequest);
            AppController.getInstance().addToRequestQueue(hotNewsRequest);
            // The guide is started straight after queuing, without waiting for any response.
            showPreliminaryGuide();
        } else if (!categoriesLoaded && !servicesLoaded && !bannersLoaded && !songsLoaded && !artistsLoaded
                && !albumsLoaded && !hotNewsLoaded && !supportLoaded && !trialLoaded && !crbtLoaded && !genresLoaded) {
            // nothing cached and no network connection
            if (!new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
                // The dialog is built once and reused. noCacheDialogView must already be inflated,
                // which is why onCreate inflates it before calling this method.
                if (noInternetDialog == null) {
                    noInternetDialog = new AlertDialogBuilder(this).create();
                }
                noInternetDialog.setView(noCacheDialogView);
                noInternetDialog.show();
                noCacheDialogView.findViewById(R.id.btn_retry).setOnClickListener(new NoCacheRetryClickListener(this));
            }
        } else {
            showPreliminaryGuide();
        }
    }

    /**
     * Cuts strings longer than 102 characters to their first 100 and appends "..". A 150-character
     * text becomes 102 characters, while 101- and 102-character texts come back unchanged. A null
     * argument throws at data.length().
     */
    public static String truncateTo100(String data) {
        String shortenedData = "";
        if (data.length() > 102) {
            for (int i = 0; i < 100; i++) {
                shortenedData = shortenedData + data.charAt(i);
            }
            data = shortenedData + "..";
        }
        return data;
    }

    /**
     * Album pages need a music type. While musicGenres is empty it only requests the types and
     * hides the album spinner, and parseMusicGenres loads albums once they arrive. The response
     * listener receives the page, query and type so it can tell which request it answers.
     */
    final void loadAlbums(int page, String query, String type) {
        if (musicGenres.size() <= 0) {
            loadMusicTypes();
            if (albumProgress != null) {
                albumProgress.setVisibility(View.INVISIBLE);
            }
        } else {
            Map<String, String> params = new HashMap<>();
            try {
                params.put("user", new ServerConfig(this).userName);
                params.put("password", new ServerConfig(this).password);
                params.put("page", String.valueOf(page));
                params.put("query", query);
                params.put("type", type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            albumPageRequested = page;
            ApiRequest stringRequest = new ApiRequest(multiMusicAlbumUrl,
                    new AlbumResponseListener(this, page, query, type),
                    new AlbumErrorListener(this, page, query, type), params);
            RequestHelper.disableCache(stringRequest);
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }

    /**
     * Starts the guide hand's loop: its alpha drops to 0 at once and then rises to 1 over 1000 ms.
     * The next step is posted after the same 1000 ms, while the slide and fade steps that follow
     * each post theirs after 2000 ms.
     */
    void fadeIn(View handGesture) {
        new Handler().postDelayed(new HomeViewLayoutRunnable(this, handGesture), animDuration / 2);
        handGesture.animate().alpha(0.0F).setDuration(0L).start();
        handGesture.animate().alpha(1.0F).setDuration(animDuration / 2).setListener(new FadeInListener(this)).start();
    }

    /**
     * Static helpers like this use activity.new because the adapters are inner classes. appContext
     * must be set first, which onCreate does. The scroll listener goes on activity.songList
     * together with the layout manager built here.
     */
    static void setupSongList(HomeActivity activity, RecyclerView list) {
        songAdapter = activity.new SongAdapter(appContext, songs);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(songAdapter);
        activity.songList.addOnScrollListener(new HomeScrollListener(activity, manager));
    }

    /**
     * Popular services scroll horizontally in one row, while categories use a single-column grid.
     * Both adapters read the static lists, so later parse calls only need to notify them.
     */
    static void setupServiceLists(HomeActivity activity, RecyclerView categoryView, RecyclerView popularView) {
        popularServiceAdapter = new PopularServiceAdapter(appContext, popularServices);
        popularView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
        popularView.setAdapter(popularServiceAdapter);
        categoryAdapter = activity.new CategoryAdapter(appContext, serviceCategories);
        categoryView.setLayoutManager(new GridLayoutManager(categoryView.getContext(), 1));
        categoryView.setAdapter(categoryAdapter);
    }

    /**
     * Moves the view to +100 px over 2000 ms and posts the next loop step after the same 2000 ms,
     * once the slide has finished.
     */
    static void slideRight(HomeActivity activity, View view) {
        new Handler().postDelayed(new HomeViewRefreshRunnable(activity, view), animDuration);
        view.animate().translationX(slideOffset).setDuration(animDuration).setListener(new SlideRightListener(activity))
                .start();
    }

    /**
     * Compares two integer preferences, both defaulting to 0. With 3 available and 2 used it
     * returns true; with neither stored it returns false. prefs must already be assigned, so this
     * cannot run before onCreate reads it.
     */
    final boolean isInstantWinAvailable() {
        return prefs.getInt(getResources().getString(R.string.instant_win_avail), 0)
                > prefs.getInt(getResources().getString(R.string.instant_win), 0);
    }

    /**
     * The null checks cover parse calls that arrive before setupServiceLists has built the
     * adapters, as happens while onCreate restores the cache.
     */
    private static void refreshPopularAdapters() {
        if (popularServiceAdapter != null) {
            popularServiceAdapter.notifyDataSetChanged();
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Also refreshes the hot-news adapter, which is why parseHotNews calls it. The empty-trial
     * text shows when trialItems has no rows.
     */
    private void refreshTrialAdapters() {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        if (trialAdapter != null) {
            trialAdapter.notifyDataSetChanged();
        }
        if (emptyTrialText != null && trialItems != null) {
            if (trialItems.size() > 0) {
                emptyTrialText.setVisibility(View.GONE);
            } else {
                emptyTrialText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The "" + turns the title into a String, so a null title would show as "null".
     */
    private void refreshSupportAdapter() {
        if (phoneNumberText != null) {
            phoneNumberText.setText("" + currentSongTitle);
        }
        if (supportAdapter != null) {
            supportAdapter.notifyDataSetChanged();
        }
    }

    /**
     * fetchAllData calls this, and so does each music load method while musicGenres is empty, so
     * several type requests can be in flight at once. Each response goes to MusicGenreListener.
     */
    private void loadMusicTypes() {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("user", new ServerConfig(this).userName);
            params.put("password", new ServerConfig(this).password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest stringRequest = new ApiRequest(musicTypeUrl, new MusicGenreListener(this),
                new MusicGenreErrorListener(this), params);
        RequestHelper.disableCache(stringRequest);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Sends the stored phone number and IMEI, either of which may be null when absent from
     * preferences. DefaultRetryPolicy(60000, 0, 1.0F) gives a 60-second timeout with no retries.
     * fetchAllData, onStart and onResume all call this, so opening the screen can queue it more
     * than once.
     */
    private void loadPhoneInfo() {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("user", new ServerConfig(this).userName);
            params.put("password", new ServerConfig(this).password);
            params.put("phone", phoneNumber);
            params.put("ime_code", imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest stringRequest = new ApiRequest(trialUrl, new TrialListListener(this),
                new TrialErrorListener(this), params);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        RequestHelper.disableCache(stringRequest);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Restores the banners from the cache. Without cached data only the flag is cleared, so
     * banners keeps whatever it held.
     */
    final void loadBanners() {
        String bannerData = prefs.getString(getResources().getString(R.string.banner_services), null);
        if (bannerData == null) {
            bannersLoaded = false;
            if (debugEnabled) {
                Toast.makeText(this, "Has No Banner Data", Toast.LENGTH_SHORT).show();
            }
        } else {
            bannersLoaded = true;
            banners.clear();
            if (debugEnabled) {
                Toast.makeText(this, "Has Banner Data", Toast.LENGTH_SHORT).show();
            }
            try {
                parseBanners(new JSONArray(bannerData));
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The cache key ends in " page:N query:Q genre:G". Page 2, query "love" and genre "100" give
     * the suffix " page:2 query:love genre:100". Parsing runs in RingtoneParseTask, so crbtSongs
     * is only filled after this method returns.
     */
    private void loadRingtoneList() {
        String crbtList = prefs.getString(getResources().getString(R.string.crbt_popular) + " page:"
                + crbtPage + " query:" + crbtQuery + " genre:" + crbtGenre, null);
        if (crbtList == null) {
            crbtLoaded = false;
            if (debugEnabled) {
                Toast.makeText(this, "No Music Data", Toast.LENGTH_SHORT).show();
            }
        } else {
            crbtLoaded = true;
            crbtSongs.clear();
            try {
                parseRingtones(new JSONArray(crbtList));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shown only while the main guide is not recorded as shown. The guide object is passed to the
     * OK button's listener. The hand is first moved to +slideOffset at once, so the fade-in loop
     * starts from the right. Both paths of fetchAllData call this, so the listeners are set again
     * on every call.
     */
    private void showPreliminaryGuide() {
        PreliminaryGuide guide = new PreliminaryGuide(this);
        guide.prefKey = PreliminaryGuide.TYPE_MAIN;
        if (!guide.isShown()) {
            findViewById(R.id.preliminaryGuideLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.preliminaryGuideLayout).animate().alpha(0.0F).setDuration(0L).start();
            findViewById(R.id.preliminaryGuideLayout).animate().alpha(1.0F).setDuration(animDuration / 2).start();
            findViewById(R.id.preliminaryGuideLayout).setOnClickListener(new HomeEmptyClickListener(this));
            findViewById(R.id.okBtn).setOnClickListener(new PreliminaryGuideClickListener(this, guide));
            View handGesture = findViewById(R.id.handGesture);
            handGesture.animate().translationX(slideOffset).setDuration(0L).start();
            fadeIn(handGesture);
        }
    }

    /**
     * The second guide waits until the main guide has been shown and the Home tab is current.
     * Otherwise it only sets guideShown. Unlike the main guide, it is marked shown before it
     * appears. The service parsers call this once both the category and service flags are true.
     */
    final void showPreliminaryGuide2() {
        PreliminaryGuide guide = new PreliminaryGuide(this);
        guide.prefKey = PreliminaryGuide.TYPE_SECOND;
        if (!guide.isShown()) {
            PreliminaryGuide mainGuide = new PreliminaryGuide(this);
            mainGuide.prefKey = PreliminaryGuide.TYPE_MAIN;
            if (!mainGuide.isShown()) {
                guideShown = true;
            } else if (currentTab != 0) {
                guideShown = true;
            } else {
                guide.markShown();
                findViewById(R.id.preliminaryGuideLayout2).setVisibility(View.VISIBLE);
                findViewById(R.id.preliminaryGuideLayout2).animate().alpha(0.0F).setDuration(0L).start();
                findViewById(R.id.preliminaryGuideLayout2).animate().alpha(1.0F).setDuration(animDuration / 2)
                        .start();
                findViewById(R.id.preliminaryGuideLayout2).setOnClickListener(new NoOpClickListener(this));
                findViewById(R.id.okBtn2).setOnClickListener(new GuideDismissClickListener(this));
            }
        }
    }

    /**
     * Strings longer than 18 characters become their first 17 plus "..", so a 20-character heading
     * comes out at 19.
     */
    static String truncateTo17(String data) {
        String shortenedData = "";
        if (data.length() > 18) {
            for (int i = 0; i < 17; i++) {
                shortenedData = shortenedData + data.charAt(i);
            }
            data = shortenedData + "..";
        }
        return data;
    }

    /**
     * Works like loadAlbums for the singer list, recording singerPageRequested and hiding the
     * artist spinner while the music types are still missing.
     */
    final void loadSingers(int page, String query, String type) {
        if (musicGenres.size() <= 0) {
            loadMusicTypes();
            if (artistProgress != null) {
                artistProgress.setVisibility(View.INVISIBLE);
            }
        } else {
            Map<String, String> params = new HashMap<>();
            try {
                params.put("user", new ServerConfig(this).userName);
                params.put("password", new ServerConfig(this).password);
                params.put("page", String.valueOf(page));
                params.put("query", query);
                params.put("type", type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            singerPageRequested = page;
            ApiRequest stringRequest = new ApiRequest(multiMusicSingerUrl,
                    new ArtistResponseListener(this, page, query, type),
                    new ArtistMusicErrorListener(this, page, query, type), params);
            RequestHelper.disableCache(stringRequest);
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }

    /**
     * The positive button hands the SMS text to SmsMessageListener, and the negative button has no
     * listener.
     */
    static void showBuyDialog(Context context, String title, String subsMsg, String yesMsg, String cancelMsg,
            String text) {
        new AlertDialogBuilder(context).setTitle(title).setMessage(subsMsg)
                .setPositiveButton(yesMsg, new SmsMessageListener(text)).setNegativeButton(cancelMsg, null).show();
    }

    static void setupAlbumList(HomeActivity activity, RecyclerView list) {
        albumAdapter = activity.new AlbumAdapter(appContext, albums);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(albumAdapter);
    }

    /**
     * Fades out over 1000 ms but posts the next step after 2000 ms, so the hand stays invisible
     * for about a second before sliding back.
     */
    static void fadeOut(HomeActivity activity, View view) {
        new Handler().postDelayed(new HomeViewUpdateRunnable(activity, view), animDuration);
        view.animate().alpha(0.0F).setDuration(animDuration / 2).setListener(new FadeOutListener(activity)).start();
    }

    /**
     * Strings longer than 26 characters become their first 25 plus "..", giving 27 characters at
     * most.
     */
    static String truncateTo25(String data) {
        String shortenedData = "";
        if (data.length() > 26) {
            for (int i = 0; i < 25; i++) {
                shortenedData = shortenedData + data.charAt(i);
            }
            data = shortenedData + "..";
        }
        return data;
    }

    /**
     * Genre "100" switches to the top-100 URL and sends an empty "gerne" value. Any other genre,
     * including "" for All Songs, goes to crbtSongUrl unchanged. Page 0 with genre "100" therefore
     * posts page "0" and gerne "" to crbtTop100Url. The key is spelled "gerne", as in the
     * "gerne_code" fields the parsers read.
     */
    final void loadCrbtSongs(int page, String query, String genre) {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("user", new ServerConfig(this).userName);
            params.put("password", new ServerConfig(this).password);
            params.put("page", String.valueOf(page));
            params.put("query", query);
            params.put("gerne", genre.equals("100") ? "" : genre);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // genre "100" is the top 100 list
        String url = genre.equals("100") ? crbtTop100Url : crbtSongUrl;
        crbtPageRequested = page;
        ApiRequest stringRequest = new ApiRequest(url, new CrbtPopularListener(this, query, genre, page),
                new CrbtPopularErrorListener(this, query, genre, page), params);
        RequestHelper.disableCache(stringRequest);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The same dialog as showBuyDialog but with Sms7979Listener. Permission result code 4 rebuilds
     * it from the saved static fields.
     */
    static void showDialog(Context context, String title, String subsMsg, String yesMsg, String cancelMsg,
            String text) {
        new AlertDialogBuilder(context).setTitle(title).setMessage(subsMsg)
                .setPositiveButton(yesMsg, new Sms7979Listener(text)).setNegativeButton(cancelMsg, null).show();
    }

    static void setupArtistList(HomeActivity activity, RecyclerView list) {
        artistAdapter = activity.new ArtistAdapter(appContext, artists);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(artistAdapter);
    }

    /**
     * A static entry point for code that holds only the activity.
     */
    static void startFadeIn(HomeActivity activity, View view) {
        activity.fadeIn(view);
    }

    // The guide hand loops fadeIn, slideLeft, fadeOut, slideRight; the posted runnables call these.
    final void layoutView(View view) {
        slideLeft(this, view);
    }

    final void showView(View view) {
        fadeOut(this, view);
    }

    final void updateView(View view) {
        slideRight(this, view);
    }

    // turns "yyyy-MM-dd" into "dd MMM yyyy"
    static String formatDate(String input) {
        if (!input.equals("UNLIMITED")) {
            StringTokenizer tokenizer = new StringTokenizer(input, "-");
            String[] parts = new String[input.length()];
            int i = 0;
            while (tokenizer.hasMoreTokens()) {
                parts[i] = tokenizer.nextToken();
                i++;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            String monthName = new SimpleDateFormat("MMM").format(calendar.getTime());
            input = parts[2] + " " + monthName + " " + parts[0];
        }
        return input;
    }

    /**
     * Works like loadAlbums for the song list and records songPageRequested.
     */
    final void loadSongs(int page, String query, String type) {
        if (musicGenres.size() <= 0) {
            loadMusicTypes();
            if (songProgress != null) {
                songProgress.setVisibility(View.INVISIBLE);
            }
        } else {
            Map<String, String> params = new HashMap<>();
            try {
                params.put("user", new ServerConfig(this).userName);
                params.put("password", new ServerConfig(this).password);
                params.put("page", String.valueOf(page));
                params.put("query", query);
                params.put("type", type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            songPageRequested = page;
            ApiRequest stringRequest = new ApiRequest(multiMusicUrl, new MusicResultListener(this, page, query, type),
                    new MusicResultErrorListener(this, page, query, type), params);
            RequestHelper.disableCache(stringRequest);
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }

    /**
     * Uses the same static crbtSongs list that RingtoneParseTask appends to, so a notify is all an
     * update needs.
     */
    static void setupCrbtList(HomeActivity activity, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        crbtSongAdapter = activity.new CrbtSongAdapter(appContext, crbtSongs);
        list.setAdapter(crbtSongAdapter);
    }

    /**
     * The mirror of slideRight: moves to -100 px over 2000 ms and posts the next step after 2000
     * ms.
     */
    static void slideLeft(HomeActivity activity, View view) {
        new Handler().postDelayed(new HomeViewShowRunnable(activity, view), animDuration);
        view.animate().translationX(-slideOffset).setDuration(animDuration).setListener(new SlideLeftListener(activity))
                .start();
    }

    /**
     * null until onResume first reads or defaults it. PopularServiceAdapter compares it with
     * "ENGLISH".
     */
    public static String getLanguage() {
        return language;
    }

    public static void refreshSongAdapter() {
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports whether SEND_SMS is currently granted.
     */
    static boolean isSmsPermissionGranted(HomeActivity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED;
    }

    static boolean markAlbumsLoaded() {
        albumsLoaded = true;
        return true;
    }

    static boolean markArtistsLoaded() {
        artistsLoaded = true;
        return true;
    }

    static boolean markCrbtLoaded() {
        crbtLoaded = true;
        return true;
    }

    /**
     * Slides the filter bar back and pauses any CRBT preview. When online, it empties the list,
     * restarts at page 0, stores the genre and the filter label, and requests the first page with
     * the given query. loadRingtoneList then fills in any cached copy for the stored state. When
     * offline, it offers a retry that carries the same arguments.
     */
    final void applySearch(View view, String query, String genre, String filter) {
        filterLayout.animate().translationY(0.0F).start();
        pauseCrbtPlayback();
        if (new NetworkChecker(appContext).isNetworkAvailable()) {
            crbtSongs.clear();
            refreshCrbtAdapters();
            crbtPage = 0;
            crbtGenre = genre;
            selectedFilter = filter;
            songGenreButton.setText(selectedFilter);
            loadCrbtSongs(crbtPage, query, genre);
            loadRingtoneList();
        } else {
            new AlertDialogBuilder(view.getContext()).setTitle("Oops ..")
                    .setMessage("There is no internet connection available.")
                    .setPositiveButton("Try Again", new ConfirmDialogClickListener(this, view, query, genre, filter))
                    .setNegativeButton("Ok", null).show();
        }
    }

    /**
     * Appends to trialItems; onCreate clears the list before parsing the cache. A missing key
     * stops the loop, keeps the items already added and skips the adapter refresh.
     */
    public final void parseTrials(JSONArray array) {
        int i = 0;
        try {
            for (; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String groupId = object.getString("groupid");
                String subscribeDate = object.getString("subscribe_date");
                String nameEn = object.getString("name_en");
                String nameMm = object.getString("name_mm");
                ListItem item = new ListItem();
                item.groupId = groupId;
                item.subscribeDate = subscribeDate;
                item.nameEn = nameEn;
                item.nameMm = nameMm;
                trialItems.add(item);
            }
            refreshTrialAdapters();
        } catch (JSONException e) {
            e.printStackTrace();
            if (debugEnabled) {
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the album under the key "alblum" and stores sms_int as the item's keyword. The local
     * songPrice hides the static field of the same name, so this parse never touches the saved
     * dialog price.
     */
    public final void parseSongs(JSONArray array) {
        int i = 0;
        try {
            for (; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                String id = object.getString("id");
                String song = object.getString("song");
                String demoFile = object.getString("demo_file");
                String album = object.getString("alblum");
                String singer = object.getString("singer");
                String code = object.getString("code");
                String songPrice = object.getString("price");
                String phone = object.getString("phone");
                String replyHeader = object.getString("reply_header");
                String smsInt = object.getString("sms_int");
                SongItem item = new SongItem();
                item.id = id;
                item.songName = song;
                item.mediaPath = demoFile;
                item.album = album;
                item.singer = singer;
                item.code = code;
                item.price = songPrice;
                item.phone = phone;
                item.replyHeader = replyHeader;
                item.keyword = smsInt;
                item.provider = currentProvider;
                songs.add(item);
            }
            refreshSongAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
            if (debugEnabled) {
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Any value other than 0, 1 or 2 still updates selectedTab but changes no list. The search bar
     * slides back only when the tab actually changes. The selected tab's header uses twenty_white
     * and the other two use subscribe_btn_color.
     */
    final void selectTab(int which) {
        if (this.selectedTab != which && musicSearchLayout != null) {
            musicSearchLayout.animate().translationY(0.0F).start();
        }
        this.selectedTab = which;
        if (which == 0) {
            // Tab 0 is albums, 1 is artists and 2 is songs. A list that is empty or flagged for
            // refresh gets one request.
            if (albums.size() == 0 && !refreshAlbums) {
                loadAlbums(albumPage, searchQuery, selectedGenreLabel);
            }
            if (refreshAlbums) {
                loadAlbums(albumPage, searchQuery, selectedGenreLabel);
                refreshAlbums = false;
            }
            albumList.setVisibility(View.VISIBLE);
            songList.setVisibility(View.GONE);
            artistList.setVisibility(View.GONE);
            artistTabLayout.setBackgroundColor(appContext.getResources().getColor(R.color.subscribe_btn_color));
            albumTabLayout.setBackgroundColor(appContext.getResources().getColor(R.color.twenty_white));
            songTabLayout.setBackgroundColor(appContext.getResources().getColor(R.color.subscribe_btn_color));
        }
        if (which == 1) {
            if (artists.size() == 0 && !refreshSingers) {
                loadSingers(singerPage, searchQuery, selectedGenreLabel);
            }
            if (refreshSingers) {
                loadSingers(singerPage, searchQuery, selectedGenreLabel);
                refreshSingers = false;
            }
            albumList.setVisibility(View.GONE);
            songList.setVisibility(View.GONE);
            artistList.setVisibility(View.VISIBLE);
            artistTabLayout.setBackgroundColor(appContext.getResources().getColor(R.color.twenty_white));
            albumTabLayout.setBackgroundColor(appContext.getResources().getColor(R.color.subscribe_btn_color));
            songTabLayout.setBackgroundColor(appContext.getResources().getColor(R.color.subscribe_btn_color));
        }
        if (which == 2) {
            if (songs.size() == 0 && !refreshSongs) {
                loadSongs(songPage, searchQuery, selectedGenreLabel);
            }
            if (refreshSongs) {
                loadSongs(songPage, searchQuery, selectedGenreLabel);
                refreshSongs = false;
            }
            albumList.setVisibility(View.GONE);
            songList.setVisibility(View.VISIBLE);
            artistList.setVisibility(View.GONE);
            artistTabLayout.setBackgroundColor(appContext.getResources().getColor(R.color.subscribe_btn_color));
            albumTabLayout.setBackgroundColor(appContext.getResources().getColor(R.color.subscribe_btn_color));
            songTabLayout.setBackgroundColor(appContext.getResources().getColor(R.color.twenty_white));
        }
    }

    /**
     * Appends the articles and then reverses the whole list, so server order A, B, C shows as C,
     * B, A. The message adapter's first two rows are then C and B. If the list was not empty, the
     * older entries are reversed too.
     */
    public final void parseHotNews(JSONArray array) {
        int i = 0;
        try {
            for (; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                String title = object.getString("title");
                String description = object.getString("description");
                String date = object.getString("date");
                Article article = new Article();
                article.title = title;
                article.description = description;
                article.date = date;
                hotNews.add(article);
            }
            if (hotNews != null) {
                Collections.reverse(hotNews);
            }
            refreshTrialAdapters();
        } catch (JSONException e) {
            e.printStackTrace();
            if (debugEnabled) {
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Appends to supportItems; onCreate clears the list first. A bad entry ends the parse before
     * the two menu rows are added.
     */
    public final void parseSupport(JSONArray array) {
        int i = 0;
        try {
            for (; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                String heading = object.getString("heading_en");
                String text = object.getString("text_en");
                SupportItem item = new SupportItem();
                item.heading = heading;
                item.text = text;
                supportItems.add(item);
            }
            // These two rows are always appended after the server items. The adapter's last three
            // rows are then the last server item, "My Services" and "User Guide". They must stay
            // last, because the support adapter picks row types and click handlers by distance from the
            // end.
            SupportItem servicesItem = new SupportItem();
            servicesItem.heading = "My Services";
            servicesItem.text = "";
            supportItems.add(servicesItem);
            SupportItem guideItem = new SupportItem();
            guideItem.heading = "User Guide";
            guideItem.text = "";
            supportItems.add(guideItem);
            refreshSupportAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
            if (debugEnabled) {
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only acts while a song preview plays, keeping the position for onStart to seek back to.
     * mediaPlayer must be set whenever isPlaying is true.
     */
    final void pausePlayback() {
        if (isPlaying) {
            playState = 2;
            isPlaying = false;
            mediaPlayer.pause();
            playPosition = mediaPlayer.getCurrentPosition();
            refreshSongAdapter();
        }
    }

    /**
     * Returns at once. The rows appear when the task's onPostExecute runs, and the String argument
     * is not used.
     */
    public final void parseRingtones(JSONArray array) {
        new RingtoneParseTask(array).execute(new String[]{""});
    }

    /**
     * Uses the same mediaPlayer as song previews, so it pauses whatever preview is playing.
     */
    final void pauseCrbtPlayback() {
        if (isCrbtPlaying) {
            crbtPlayState = 2;
            isCrbtPlaying = false;
            mediaPlayer.pause();
            crbtPlayPosition = mediaPlayer.getCurrentPosition();
            refreshCrbtAdapters();
        }
    }

    /**
     * Adds the "All Songs" entry, with genre code "", and "Top 100", with code "100", which
     * loadCrbtSongs sends to the top-100 URL. The server genres follow them. The list is only
     * appended to, so onCreate clears it before this call. If an entry fails, the two fixed
     * entries and any earlier genres stay.
     */
    public final void parseCrbtGenres(JSONArray array) {
        try {
            CrbtSong allSongs = new CrbtSong();
            allSongs.id = "";
            allSongs.label = "All Songs";
            allSongs.labelZg = "All Songs";
            allSongs.image = "";
            allSongs.genreCode = "";
            crbtGenres.add(allSongs);
            CrbtSong top100 = new CrbtSong();
            top100.id = "";
            top100.label = "Top 100";
            top100.labelZg = "Top 100";
            top100.image = "";
            top100.genreCode = "100";
            crbtGenres.add(top100);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                String id = object.getString("id");
                String name = object.getString("name");
                String nameMm = object.getString("name_mm");
                String image = object.getString("image");
                String genreCode = object.getString("gerne_code");
                CrbtSong genre = new CrbtSong();
                genre.id = id;
                genre.label = name;
                genre.labelZg = nameMm;
                genre.image = image;
                genre.genreCode = genreCode;
                crbtGenres.add(genre);
            }
            refreshCrbtAdapters();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Music types must be present first, or it only shows a toast. It applies the pending query,
     * resets every page to 0, empties all three lists and requests only the visible tab. The three
     * adapters must already exist, because they are notified without null checks.
     */
    final void resetSearch() {
        if (musicGenres.size() <= 0) {
            Toast.makeText(this, "Please wait .. music genres are still downloading", Toast.LENGTH_SHORT).show();
        } else {
            searchQuery = pendingQuery;
            genreButton.setText(selectedGenreLabel);
            songPage = 0;
            singerPage = 0;
            albumPage = 0;
            songs.clear();
            albums.clear();
            artists.clear();
            songAdapter.notifyDataSetChanged();
            albumAdapter.notifyDataSetChanged();
            artistAdapter.notifyDataSetChanged();
            if (selectedTab == 2) {
                loadSongs(songPage, searchQuery, selectedGenreLabel);
            }
            if (selectedTab == 1) {
                loadSingers(singerPage, searchQuery, selectedGenreLabel);
            }
            if (selectedTab == 0) {
                loadAlbums(albumPage, searchQuery, selectedGenreLabel);
            }
            // the other tabs reload when they get selected
            refreshSongs = selectedTab != 2;
            refreshSingers = selectedTab != 1;
            refreshAlbums = selectedTab != 0;
        }
    }

    /**
     * Deletes the stored contacts whose type is the music_provider string, then inserts each
     * provider's reply header when its phone number is not yet stored. After appending the
     * providers it always selects the first one, resets the pages and loads songs, singers and
     * albums. The load methods need musicGenres to be non-empty, so this is where the first music
     * pages start.
     */
    public final void parseMusicGenres(JSONArray array) {
        try {
            ContactsDbHelper dbHelper = new ContactsDbHelper(getApplicationContext());
            String provider = getResources().getString(R.string.music_provider);
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            writableDatabase.delete("contacts", "type = ?", new String[]{provider});
            writableDatabase.close();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                String type = object.getString("type");
                String phone = object.getString("phone");
                String smsInt = object.getString("sms_int");
                String replyHeader = object.getString("reply_header");
                ProviderItem item = new ProviderItem();
                item.type = type;
                item.phone = phone;
                item.smsInt = smsInt;
                item.replyHeader = replyHeader;
                if (!dbHelper.contactExists(phone)) {
                    dbHelper.insertContact(replyHeader, getResources().getString(R.string.music_provider));
                }
                musicGenres.add(item);
            }
            if (musicGenreAdapter != null) {
                musicGenreAdapter.notifyDataSetChanged();
            }
            if (musicGenres.size() > 0) {
                ProviderItem first = (ProviderItem) musicGenres.get(0);
                selectedGenreLabel = first.type;
                selectedGenreCode = first.phone;
                if (genreButton != null) {
                    genreButton.setText(selectedGenreLabel);
                }
                songPage = 0;
                singerPage = 0;
                albumPage = 0;
                loadSongs(songPage, searchQuery, selectedGenreLabel);
                loadSingers(singerPage, searchQuery, selectedGenreLabel);
                loadAlbums(albumPage, searchQuery, selectedGenreLabel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (debugEnabled) {
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The singer is optional: an album without one keeps an empty singer. Only the album and
     * singer are stored for album rows.
     */
    public final void parseAlbums(JSONArray array) {
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                String album = object.getString("alblum");
                String singer = "";
                try {
                    singer = object.getString("singer");
                } catch (JSONException e) {
                    // singer is optional
                }
                SongItem item = new SongItem();
                item.album = album;
                item.singer = singer;
                albums.add(item);
            }
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (debugEnabled) {
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each artist row keeps only the singer name and the shared currentProvider.
     */
    public final void parseArtists(JSONArray array) {
        int i = 0;
        try {
            for (; i < array.length(); i++) {
                String singer = ((JSONObject) array.get(i)).getString("singer");
                SongItem item = new SongItem();
                item.singer = singer;
                item.provider = currentProvider;
                artists.add(item);
            }
            if (artistAdapter != null) {
                artistAdapter.notifyDataSetChanged();
            } else if (debugEnabled) {
                Toast.makeText(this, "Artist Adapter Null", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (debugEnabled) {
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void refreshCrbtAdapters() {
        if (crbtSongAdapter != null) {
            crbtSongAdapter.notifyDataSetChanged();
        }
        if (crbtGenreAdapter != null) {
            crbtGenreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the "summery" keys as spelled. The second guide is tried only when both the category
     * and service flags are true.
     */
    public final void parseServiceCategories(JSONArray array) {
        int i = 0;
        try {
            for (; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                String name = object.getString("name");
                String summary = object.getString("summery");
                String description = object.getString("description");
                String nameMm = object.getString("name_mm");
                String summaryMm = object.getString("summery_mm");
                String descriptionMm = object.getString("description_mm");
                String service = object.getString("service");
                String provider = object.getString("provider");
                String image = object.getString("image");
                String phoneImageMm = object.getString("phone_image_mm");
                ServiceItem item = new ServiceItem();
                item.name = name;
                item.nameMm = nameMm;
                item.summary = summary;
                item.summaryMm = summaryMm;
                item.description = description;
                item.descriptionMm = descriptionMm;
                item.service = service;
                item.provider = provider;
                item.image = image;
                item.phoneImageMm = phoneImageMm;
                serviceCategories.add(item);
            }
            refreshPopularAdapters();
            if (categoriesLoaded && servicesLoaded) {
                showPreliminaryGuide2();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * chargetype picks the price field: "0" charge, "1" daily, "2" monthly, "3" weekly, "4"
     * yearly. Any other value stores "0". A "3" entry therefore takes its weekly value into both
     * charge and chargeText.
     */
    public final void parsePopularServices(JSONArray array) {
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                String headingEn = object.getString("heading_en");
                String headingMm = object.getString("heading_mm");
                String serviceIdEn = object.getString("serviceid_en");
                String serviceIdMm = object.getString("serviceid_mm");
                String phoneIcon = object.getString("phone_icon");
                String phoneImage = object.getString("phone_image");
                String phoneDescription = object.getString("phone_description");
                String phoneDescriptionMm = object.getString("phone_description_mm");
                String preKeywordEn = object.getString("prekeyword_en");
                String preKeywordMm = object.getString("prekeyword_mm");
                String keywordOffEn = object.getString("keywordoff_en");
                String keywordOffMm = object.getString("keywordoff_mm");
                String chargeType = object.getString("chargetype");
                String charge;
                if (chargeType.equals("0")) {
                    charge = object.getString("charge");
                } else if (chargeType.equals("1")) {
                    charge = object.getString("daily");
                } else if (chargeType.equals("2")) {
                    charge = object.getString("monthly");
                } else if (chargeType.equals("3")) {
                    charge = object.getString("weekly");
                } else if (chargeType.equals("4")) {
                    charge = object.getString("yearly");
                } else {
                    charge = "0";
                }
                SubscriptionItem item = new SubscriptionItem();
                item.headingEn = headingEn;
                item.headingMm = headingMm;
                item.charge = charge;
                item.chargeText = charge;
                item.serviceIdEn = serviceIdEn;
                item.serviceIdMm = serviceIdMm;
                item.phoneIcon = phoneIcon;
                item.phoneImage = phoneImage;
                item.phoneDescription = phoneDescription;
                item.phoneDescriptionMm = phoneDescriptionMm;
                item.preKeywordEn = preKeywordEn;
                item.preKeywordMm = preKeywordMm;
                item.keywordOffEn = keywordOffEn;
                item.keywordOffMm = keywordOffMm;
                item.chargeType = chargeType;
                popularServices.add(item);
            }
            refreshPopularAdapters();
            if (categoriesLoaded && servicesLoaded) {
                showPreliminaryGuide2();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Slides are matched to images through a map keyed by description, so two banners with the
     * same description both show the later banner's image. Each slide's link travels in its bundle
     * under "extra", and the slider is configured only when there is at least one banner.
     */
    public final void parseBanners(JSONArray array) {
        int slideIndex = 0;
        // The list and the slider are cleared first, so a repeated call starts empty, as does the
        // call from loadBanners.
        banners.clear();
        if (bannerSlider != null) {
            bannerSlider.removeAllSliders();
        }
        int i = 0;
        try {
            for (; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                String image = object.getString("image");
                String link = object.getString("link");
                String description = object.getString("description");
                BannerItem banner = new BannerItem();
                banner.image = image;
                banner.link = link;
                banner.description = description;
                banners.add(banner);
            }
            if (debugEnabled) {
                Toast.makeText(this, "Initialization Slider", Toast.LENGTH_SHORT).show();
            }
            if (bannerSlider != null && !banners.isEmpty()) {
                String[] descriptions = new String[banners.size()];
                String[] links = new String[banners.size()];
                HashMap<String, String> imageMap = new HashMap<>();
                for (int j = 0; j < banners.size(); j++) {
                    imageMap.put(((BannerItem) banners.get(j)).description, ((BannerItem) banners.get(j)).image);
                    descriptions[j] = ((BannerItem) banners.get(j)).description;
                    links[j] = ((BannerItem) banners.get(j)).link;
                }
                for (; slideIndex < descriptions.length; slideIndex++) {
                    BaseSliderView slider = new TextSliderView(this);
                    slider.description(descriptions[slideIndex]);
                    slider.image(imageMap.get(descriptions[slideIndex]));
                    slider.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    slider.setOnSliderClickListener(new BannerSliderClickListener(this));
                    slider.bundle(new Bundle());
                    slider.getBundle().putString("extra", links[slideIndex]);
                    bannerSlider.addSlider(slider);
                }
                bannerSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
                bannerSlider.setCustomAnimation(new DescriptionAnimation());
                bannerSlider.setDuration(15000L);
                bannerSlider.addOnPageChangeListener(new HomeSliderPageListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On any other tab, Back returns to the Home tab.
     */
    @Override
    public void onBackPressed() {
        if (currentTab == 0) {
            new AlertDialogBuilder(this).setMessage("Are you sure want to leave Melody Hub?")
                    .setPositiveButton("Leave", new ExitDialogClickListener(this)).setNegativeButton("Cancel", null).show();
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * The order matters. The URLs are built before fetchAllData, and prefs and appContext are set
     * before any cache read or adapter. The dialog views are inflated before fetchAllData, whose
     * offline branch uses noCacheDialogView. Each cached section sets its flag by whether its JSON
     * is present, then clears its list and parses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_tabbed_layout);
        CrashReporter.install(this, ErrorReportActivity.class);
        topSellUrl = new ServerConfig(this).baseUrl + "phone/top_sell";
        mainGenreUrl = new ServerConfig(this).baseUrl + "phone/main_gerne";
        multiMusicUrl = new ServerConfig(this).baseUrl + "phone/multi_music";
        multiMusicSingerUrl = new ServerConfig(this).baseUrl + "phone/multi_music_singer";
        multiMusicAlbumUrl = new ServerConfig(this).baseUrl + "phone/multi_music_album";
        sliderUrl = new ServerConfig(this).baseUrl + "phone/slider";
        hotNewsUrl = new ServerConfig(this).baseUrl + "phone/hotnews";
        trialUrl = new ServerConfig(this).baseUrl + "phone/trail_content_list";
        crbtSongUrl = new ServerConfig(this).baseUrl + "phone/crbt_song";
        crbtTop100Url = new ServerConfig(this).baseUrl + "phone/crbt_top100";
        crbtCategoryUrl = new ServerConfig(this).baseUrl + "phone/crbt_category";
        musicTypeUrl = new ServerConfig(this).baseUrl + "phone/multi_music_type";
        supportUrl = new ServerConfig(this).baseUrl + "phone/support";
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        noInternetView = findViewById(R.id.noInternet);
        // When offline, the no-internet banner fades in over 500 ms and HideBannerRunnable is
        // posted 50 s later. When online, it is hidden at once.
        if (!new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
            if (noInternetView == null) {
                noInternetView = findViewById(R.id.noInternet);
            }
            noInternetView.animate().translationY(0.0F).alpha(1.0F).setDuration(500L).start();
            new Handler().postDelayed(new HideBannerRunnable(this), 50000L);
        } else {
            noInternetView.animate().translationY(0.0F).alpha(0.0F).setDuration(0L).start();
        }
        // The receiver is created here, but onResume registers it and onPause unregisters it.
        receiver = new CustomReceiver();
        receiverFilter = new IntentFilter("com.shwemyanmar.android.INTENT_REFRESH");
        appContext = getApplicationContext();
        prefs = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // This asset typeface is the one the list rows use for names.
        typefaceRegular = Typeface.createFromAsset(appContext.getAssets(), "zg.TTF");
        SharedPreferences.Editor editor = prefs.edit();
        // Writes FIRST_TIME as 1 on every creation of the screen.
        editor.putInt("FIRST_TIME", 1);
        editor.commit();
        updateInstantWinVisibility();
        typefaceMyanmar = FontHelper.getTypeface(appContext, 0);
        typefaceBold = FontHelper.getTypeface(appContext, 1);
        viewPager = (ViewPager) findViewById(R.id.vp_horizontal_ntb);
        viewPager.setAdapter(new HomeTabPagerAdapter(this));
        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        itemWidth = (size.x - 24) / 4;
        phoneNumber = prefs.getString(getResources().getString(R.string.PhoneNumber), null);
        imei = prefs.getString(getResources().getString(R.string.IMEI), null);
        // The IMEI comes from preferences first, otherwise from TelephonyManager when
        // READ_PHONE_STATE is granted, and is saved only when non-null. Without the permission,
        // request code 1 asks for it and onRequestPermissionsResult finishes the job.
        if (imei == null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                if (imei != null) {
                    SharedPreferences.Editor imeiEditor = prefs.edit();
                    imeiEditor.putString(getResources().getString(R.string.IMEI), imei);
                    imeiEditor.commit();
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }
        // The five tab colors are read from tab_color, indexed 0 to 4 in tab order.
        String[] colors = getResources().getStringArray(R.array.tab_color);
        NavigationTabBar navigationTabBar = (NavigationTabBar) findViewById(R.id.ntb_horizontal);
        ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        NavigationTabBar.Model.Builder homeTab = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.home_tab), Color.parseColor(colors[0]));
        homeTab.title("Home");
        models.add(homeTab.build());
        NavigationTabBar.Model.Builder musicTab = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.music_tab), Color.parseColor(colors[1]));
        musicTab.title("Music");
        models.add(musicTab.build());
        NavigationTabBar.Model.Builder crbtTab = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.crbt_tab), Color.parseColor(colors[2]));
        crbtTab.title("CRBT");
        models.add(crbtTab.build());
        NavigationTabBar.Model.Builder messageTab = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.message_tab), Color.parseColor(colors[3]));
        messageTab.title("Message");
        models.add(messageTab.build());
        NavigationTabBar.Model.Builder supportTab = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.support_tab_big), Color.parseColor(colors[4]));
        supportTab.title("Support");
        supportTab.badgeTitle("777");
        models.add(supportTab.build());
        navigationTabBar.setModels(models);
        navigationTabBar.setViewPager(viewPager, 0);
        navigationTabBar.setOnPageChangeListener(new TabPageChangeListener(this, navigationTabBar));
        navigationTabBar.postDelayed(new NavigationTabBarRunnable(this, navigationTabBar), 500L);
        int[] colorResources = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_4};
        colorResources[1] = R.drawable.gradient_3;
        colorResources[1] = R.drawable.gradient_5;
        colorResources[1] = R.drawable.gradient_6;
        toolbarBackground = toolbar.getBackground();
        Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.zoom_in);
        findViewById(R.id.mainLogo).setAnimation(animation);
        toolbarState = 1;
        // The animator receives the array as it stands at this point: gradient_1, gradient_6 and
        // gradient_4.
        toolbarAnimator = new GradientBackgroundAnimator(toolbar, colorResources, toolbarBackground);
        currentTab = 0;
        // The CRBT search state is static, so it is reset here so that the cached list and the
        // first request use page 0 with no query or genre.
        crbtQuery = "";
        crbtGenre = "";
        selectedFilter = "All Songs";
        crbtPage = 0;
        String hotNewsData = prefs.getString(getResources().getString(R.string.hot_new), null);
        if (hotNewsData == null) {
            hotNewsLoaded = false;
        } else {
            hotNewsLoaded = true;
            hotNews.clear();
            try {
                parseHotNews(new JSONArray(hotNewsData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The key appends the IMEI and phone number, so each device and number keeps its own trial
        // cache. With both absent, string concatenation adds "nullnull".
        String trialData = prefs.getString(getResources().getString(R.string.trial_list) + imei + phoneNumber, null);
        if (trialData == null) {
            trialLoaded = false;
        } else {
            trialLoaded = true;
            trialItems.clear();
            try {
                parseTrials(new JSONArray(trialData));
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, "Error Trial " + e, Toast.LENGTH_SHORT).show();
            }
        }
        loadRingtoneList();
        String genres = prefs.getString(getResources().getString(R.string.crbt_genre), null);
        // Without cached genres, only the two fixed entries are added, the same ones
        // parseCrbtGenres puts first.
        if (genres == null) {
            genresLoaded = false;
            if (debugEnabled) {
                Toast.makeText(this, "No CRBT Genre Data", Toast.LENGTH_SHORT).show();
            }
            CrbtSong allSongs = new CrbtSong();
            allSongs.id = "";
            allSongs.label = "All Songs";
            allSongs.labelZg = "All Songs";
            allSongs.image = "";
            allSongs.genreCode = "";
            crbtGenres.add(allSongs);
            CrbtSong top100 = new CrbtSong();
            top100.id = "";
            top100.label = "Top 100";
            top100.labelZg = "Top 100";
            top100.image = "";
            top100.genreCode = "100";
            crbtGenres.add(top100);
        } else {
            genresLoaded = true;
            crbtGenres.clear();
            try {
                parseCrbtGenres(new JSONArray(genres));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String musicGenreData = prefs.getString(getResources().getString(R.string.music_genre), null);
        if (musicGenreData == null) {
            musicGenresLoaded = false;
            if (debugEnabled) {
                Toast.makeText(this, "No CRBT Genre Data", Toast.LENGTH_SHORT).show();
            }
        } else {
            musicGenresLoaded = true;
            musicGenres.clear();
            try {
                parseMusicGenres(new JSONArray(musicGenreData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String serviceCategoryData = prefs.getString(getResources().getString(R.string.service_category), null);
        if (serviceCategoryData == null) {
            categoriesLoaded = false;
        } else {
            categoriesLoaded = true;
            serviceCategories.clear();
            try {
                parseServiceCategories(new JSONArray(serviceCategoryData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String servicesData = prefs.getString(getResources().getString(R.string.popular_services), null);
        if (servicesData == null) {
            servicesLoaded = false;
        } else {
            servicesLoaded = true;
            popularServices.clear();
            try {
                parsePopularServices(new JSONArray(servicesData));
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        loadBanners();
        // The music keys are the resource string followed by page, space, query, space and genre
        // label. Page 0, an empty query and "--" give the suffix "0  --".
        String songData = prefs.getString(getResources().getString(R.string.music_category) + songPage + " "
                + searchQuery + " " + selectedGenreLabel, null);
        if (songData == null) {
            songsLoaded = false;
            if (debugEnabled) {
                Toast.makeText(this, "No Music Data", Toast.LENGTH_SHORT).show();
            }
        } else {
            songsLoaded = true;
            if (songPage == 0) {
                songs.clear();
            }
            try {
                parseSongs(new JSONArray(songData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String artistData = prefs.getString(getResources().getString(R.string.music_artist) + songPage + " "
                + searchQuery + " " + selectedGenreLabel, null);
        if (artistData == null) {
            artistsLoaded = false;
            if (debugEnabled) {
                Toast.makeText(this, "No Artist Data", Toast.LENGTH_SHORT).show();
            }
        } else {
            artistsLoaded = true;
            if (singerPage == 0) {
                artists.clear();
            }
            try {
                parseArtists(new JSONArray(artistData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String albumData = prefs.getString(getResources().getString(R.string.music_album) + albumPage + " "
                + searchQuery + " " + selectedGenreLabel, null);
        if (albumData == null) {
            albumsLoaded = false;
            if (debugEnabled || albumDebug) {
                Toast.makeText(this, "No Album Data", Toast.LENGTH_SHORT).show();
            }
        } else {
            albumsLoaded = true;
            if (albumPage == 0) {
                albums.clear();
            }
            try {
                parseAlbums(new JSONArray(albumData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A parse failure sets supportLoaded back to false, though any items added before it
        // remain.
        String supportData = prefs.getString(getResources().getString(R.string.support), null);
        if (supportData != null) {
            supportItems.clear();
            supportLoaded = true;
            try {
                parseSupport(new JSONArray(supportData));
            } catch (JSONException e) {
                supportLoaded = false;
            }
        } else {
            supportLoaded = false;
        }
        refreshSupportAdapter();
        // Built after the support list is parsed, so the adapter's expand states cover the items
        // present at this point.
        supportAdapter = new ExtraCategoryAdapter(supportItems);
        // The hot-news adapter runs in mode 1 and the trial adapter in mode 2. Each is given only
        // the list its mode reads.
        messageAdapter = new MessageAdapter(appContext, hotNews, null, 1);
        trialAdapter = new MessageAdapter(appContext, null, trialItems, 2);
        LayoutInflater inflater = getLayoutInflater();
        genreDialogView = inflater.inflate(R.layout.genre_choose_dialog, null);
        crbtDeleteDialogView = inflater.inflate(R.layout.crbt_songdel_dialog, null);
        noCacheDialogView = inflater.inflate(R.layout.nocache_dialog, null);
        startService(new Intent(appContext, BackgroundService.class));
        // Comes last, after every cached section has been restored and its flag set.
        fetchAllData();
    }

    @Override
    protected void onPause() {
        // Pauses both previews, so onStart can resume a song from its saved position. It
        // unregisters the receiver that onResume registered.
        super.onPause();
        pausePlayback();
        pauseCrbtPlayback();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, counts as a denial in every
        // case.
        switch (requestCode) {
            case 1:
                // The IMEI is saved only when TelephonyManager returns one; otherwise the toast is
                // shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    if (imei == null) {
                        Toast.makeText(this, "Unable to get the device's IMEI", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(getResources().getString(R.string.IMEI), imei);
                    editor.commit();
                    break;
                }
                Toast.makeText(this, "Unable to get the device's IMEI", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Codes 2 and 3 show a confirmation built from dialogTitle and songPrice, which were
                // saved before the permission request. They are static fields, so they outlive the
                // round trip.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new AlertDialogBuilder(this)
                            .setTitle("\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039")
                            .setMessage(dialogTitle + " \u1021\u1010\u103c\u1000\u1039 " + songPrice
                            + " \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b")
                            .setPositiveButton("\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039", new HomeSmsConfirmListener(this))
                            .setNegativeButton("\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b", null).show();
                    break;
                }
                Toast.makeText(this, "Unable to send sms", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new AlertDialogBuilder(this)
                            .setTitle("\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039")
                            .setMessage(dialogTitle
                            + " \u1021\u1010\u103c\u1000\u1039 \u1010\u1005\u1039\u101c\u101c\u103d\u103a\u1004\u1039 "
                            + songPrice
                            + " \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b")
                            .setPositiveButton("\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039", new Sms8205Listener(this))
                            .setNegativeButton("\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b", null).show();
                    break;
                }
                Toast.makeText(this, "Unable to send sms", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This uses the values saved before the request.
                    showDialog(this, dialogTitle, dialogMessage, positiveButton, negativeButton,
                            smsCommand);
                    break;
                }
                Toast.makeText(this, "Unable to send sms", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // smsCommand is sent at once with no sent or delivery intents, so no result comes
                    // back.
                    SmsManager.getDefault().sendTextMessage("7979", null, smsCommand, null, null);
                    break;
                }
                Toast.makeText(this, "Unable to send sms", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * The receiver is registered here because onPause unregisters it. When no language is stored,
     * MYANMAR is saved and used. The phone number is read again before the trial list is
     * requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (receiver != null && receiverFilter != null) {
            registerReceiver(receiver, receiverFilter);
        }
        if ((language = prefs.getString(appContext.getResources().getString(R.string.language), null)) == null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("LANGUAGE", "MYANMAR");
            editor.commit();
            language = "MYANMAR";
        }
        phoneNumber = prefs.getString(getResources().getString(R.string.PhoneNumber), null);
        loadPhoneInfo();
        updateInstantWinVisibility();
    }

    /**
     * A song preview resumes from the saved position only when the state is 2, isPlaying is set
     * and the songs tab is selected. When offline, the banner fades in from alpha 0 over 500 ms
     * and is hidden again after 5 s.
     */
    @Override
    protected void onStart() {
        super.onStart();
        updateInstantWinVisibility();
        if (playState == 2 && isPlaying && selectedTab == 2) {
            isPlaying = true;
            playState = 1;
            mediaPlayer.seekTo(playPosition);
            mediaPlayer.start();
            refreshSongAdapter();
        }
        loadPhoneInfo();
        phoneNumber = prefs.getString(getResources().getString(R.string.PhoneNumber), null);
        imei = prefs.getString(getResources().getString(R.string.IMEI), null);
        if (!new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
            if (noInternetView == null) {
                noInternetView = findViewById(R.id.noInternet);
            }
            noInternetView.setAlpha(0.0F);
            noInternetView.animate().translationY(0.0F).alpha(1.0F).setDuration(500L).start();
            new Handler().postDelayed(new NoInternetBannerHideRunnable(this), 5000L);
        }
    }

    /**
     * Releases the shared player. The static lists and adapters keep their contents.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Drives the Support list. View type 1 is the first row, a text with links; type 3 is the last
     * three rows, which open menus; every other row is type 2, an expandable section. With 5
     * items, row 0 is the text, row 1 expands, rows 2 and 3 open menus and row 4 opens the intro
     * slider.
     */
    public final class ExtraCategoryAdapter extends RecyclerView.Adapter {
        private Context context;
        /**
         * Filled only in the constructor. Rows added later have no entry, so
         * SparseBooleanArray.get returns false and those rows start collapsed.
         */
        SparseBooleanArray expandedStates = new SparseBooleanArray();
        private final List items;

        public ExtraCategoryAdapter(List items) {
            this.items = items;
            for (int i = 0; i < items.size(); i++) {
                expandedStates.append(i, false);
            }
        }

        /**
         * Rotates the arrow over 300 ms with an interpolator from the expandable-layout library's
         * Utils.
         */
        public ObjectAnimator createRotateAnimator(View target, float from, float to) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", new float[]{from, to});
            animator.setDuration(300L);
            animator.setInterpolator(Utils.createInterpolator(8));
            return animator;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent's context is kept for the listeners created while binding.
            context = parent.getContext();
            return viewType == 1
                    ? new SupportViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.support_about_innerview, parent, false))
                    : viewType == 2
                    ? new SupportViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.recycler_view_list_row, parent, false))
                    : new SupportViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.support_activity_menu, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SupportViewHolder holder = (SupportViewHolder) viewHolder;
            SupportItem item = (SupportItem) items.get(position);
            // Holders are kept out of recycling, so each row keeps its own listeners and expansion
            // state.
            holder.setIsRecyclable(false);
            holder.titleView.setText(item.heading);
            if (position == 0) {
                holder.detailView.setText(Html.fromHtml(item.text));
                holder.detailView.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (position == getItemCount() - 1) {
                holder.button.setRotation(-90.0F);
                holder.button.setOnClickListener(new IntroSliderButtonClickListener(this));
                holder.titleView.setOnClickListener(new IntroSliderLinkClickListener(this));
            } else if (position >= getItemCount() - 3) {
                holder.button.setRotation(-90.0F);
                holder.button.setOnClickListener(new ExtraCategoryButtonClickListener(this, position));
                holder.titleView.setOnClickListener(new ExtraCategoryTitleClickListener(this, position));
            } else {
                holder.titleView.setOnClickListener(new ExpandToggleClickListener(this, holder));
                holder.detailView.setText(Html.fromHtml(item.text));
                holder.expandableLayout.setInRecyclerView(true);
                holder.expandableLayout.setInterpolator(Utils.createInterpolator(1));
                // Expansion is restored from expandedStates, and the arrow is set to match: 180
                // degrees when expanded, 0 when collapsed.
                holder.expandableLayout.setExpanded(expandedStates.get(position));
                holder.expandableLayout.setListener(new ExpandStateListener(this, holder, position));
                holder.button.setRotation(expandedStates.get(position) ? 180.0F : 0.0F);
                holder.button.setOnClickListener(new ExpandArrowClickListener(this, holder));
            }
        }

        // first row is the about text, the last three rows open menus
        @Override
        public final int getItemViewType(int position) {
            return position == 0 ? 1 : position >= getItemCount() - 3 ? 3 : 2;
        }

        public final class SupportViewHolder extends RecyclerView.ViewHolder {
            public TextView detailView;
            public TextView titleView;
            public RelativeLayout button;
            public ExpandableLinearLayout expandableLayout;

            public SupportViewHolder(View view) {
                super(view);
                detailView = (TextView) view.findViewById(R.id.detailText);
                titleView = (TextView) view.findViewById(R.id.textView);
                button = (RelativeLayout) view.findViewById(R.id.button);
                expandableLayout = (ExpandableLinearLayout) view.findViewById(R.id.expandableLayout);
            }
        }
    }

    /**
     * One row per artist plus a final loading row, so an empty list still shows one row. items and
     * allItems start as the same list object.
     */
    public final class ArtistAdapter extends RecyclerView.Adapter implements Filterable {
        private final TypedValue backgroundValue = new TypedValue();
        private int backgroundResId;
        final HomeActivity host = HomeActivity.this;
        List items;
        List allItems;

        public ArtistAdapter(Context context, List items) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
            backgroundResId = backgroundValue.resourceId;
            this.items = items;
            this.allItems = items;
        }

        @Override
        public final int getItemCount() {
            return items.size() + 1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ArtistViewHolder holder;
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.artist_innerview, parent, false);
                view.setBackgroundResource(backgroundResId);
                holder = new ArtistViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loadinginnerview, parent, false);
                view.setBackgroundResource(backgroundResId);
                holder = new ArtistViewHolder(view);
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ArtistViewHolder holder = (ArtistViewHolder) viewHolder;
            // artistProgress follows the last bound holder, so after the loading row binds it is
            // that row's view. loadSingers hides it while the music types are missing.
            HomeActivity.this.artistProgress = holder.mainView;
            if (position >= getItemCount() - 1) {
                // last row: fetch the next page
                if (!HomeActivity.this.loadingMore) {
                    if (HomeActivity.this.artistProgress != null
                            && HomeActivity.this.artistProgress.getVisibility() == View.INVISIBLE) {
                        HomeActivity.this.artistProgress.setVisibility(View.VISIBLE);
                    }
                    new Handler().postDelayed(new ArtistPageLoadRunnable(this), 200L);
                }
            } else {
                holder.nameView.setTypeface(HomeActivity.typefaceRegular);
                holder.nameView.setText(((SongItem) items.get(position)).singer);
                holder.clickView.setOnClickListener(new ArtistItemClickListener(this, position));
            }
        }

        @Override
        public final int getItemViewType(int position) {
            return position == getItemCount() - 1 ? 2 : 1;
        }

        @Override
        public final Filter getFilter() {
            return new ArtistNameFilter(this);
        }

        public final class ArtistViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            View mainView;
            View clickView;

            public ArtistViewHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.singerName);
                mainView = view.findViewById(R.id.mainView);
                HomeActivity.this.artistProgress = mainView;
                clickView = view.findViewById(R.id.mainClick);
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }

    /**
     * The album list has the same layout as the artist list: one row per album plus a loading row.
     */
    public final class AlbumAdapter extends RecyclerView.Adapter implements Filterable {
        private final TypedValue backgroundValue = new TypedValue();
        private int backgroundResId;
        final HomeActivity host = HomeActivity.this;
        List items;
        List allItems;

        public AlbumAdapter(Context context, List items) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
            backgroundResId = backgroundValue.resourceId;
            this.items = items;
            this.allItems = items;
        }

        @Override
        public final int getItemCount() {
            return items.size() + 1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AlbumViewHolder holder;
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.music_album_innerview, parent, false);
                view.setBackgroundResource(backgroundResId);
                holder = new AlbumViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loadinginnerview, parent, false);
                view.setBackgroundResource(backgroundResId);
                holder = new AlbumViewHolder(view);
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
            HomeActivity.this.albumProgress = holder.mainView;
            if (position >= getItemCount() - 1) {
                // last row: fetch the next page
                new Handler().postDelayed(new AlbumPageLoadRunnable(this), 200L);
                if (HomeActivity.this.albumProgress != null
                        && HomeActivity.this.albumProgress.getVisibility() == View.INVISIBLE) {
                    HomeActivity.this.albumProgress.setVisibility(View.VISIBLE);
                }
            } else {
                holder.nameView.setTypeface(HomeActivity.typefaceRegular);
                holder.nameView.setText(((SongItem) items.get(position)).album);
                holder.infoView.setText(((SongItem) items.get(position)).singer);
                holder.clickView.setOnClickListener(new AlbumItemClickListener(this, position));
            }
        }

        @Override
        public final int getItemViewType(int position) {
            return position == getItemCount() - 1 ? 2 : 1;
        }

        @Override
        public final Filter getFilter() {
            return new AlbumFilter(this);
        }

        public final class AlbumViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            public final TextView infoView;
            View clickView;
            View mainView;

            public AlbumViewHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.singerName);
                infoView = (TextView) view.findViewById(R.id.singerNameInfo);
                clickView = view.findViewById(R.id.mainClick);
                mainView = view.findViewById(R.id.mainView);
                HomeActivity.this.albumProgress = mainView;
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }

    /**
     * Inside this adapter, songs means this field and not the activity's static list, though
     * setupSongList hands it that same list.
     */
    public final class SongAdapter extends RecyclerView.Adapter implements Filterable {
        private final TypedValue backgroundValue = new TypedValue();
        private int backgroundResId;
        final HomeActivity activity = HomeActivity.this;
        List filteredSongs;
        List songs;

        public SongAdapter(Context context, List items) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
            backgroundResId = backgroundValue.resourceId;
            this.filteredSongs = items;
            this.songs = items;
        }

        @Override
        public final int getItemCount() {
            return filteredSongs.size() + 1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SingerViewHolder holder;
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.music_singer_innerview, parent, false);
                view.setBackgroundResource(backgroundResId);
                holder = new SingerViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loadinginnerview, parent, false);
                view.setBackgroundResource(backgroundResId);
                holder = new SingerViewHolder(view);
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SingerViewHolder holder = (SingerViewHolder) viewHolder;
            HomeActivity.this.songProgress = holder.mainView;
            if (position >= getItemCount() - 1) {
                // last row: fetch the next page
                new Handler().postDelayed(new SongPageLoadRunnable(this), 200L);
                if (HomeActivity.this.songProgress != null
                        && HomeActivity.this.songProgress.getVisibility() == View.INVISIBLE) {
                    HomeActivity.this.songProgress.setVisibility(View.VISIBLE);
                }
            } else {
                // Only the row at playingSongIndex can show the pause icon, and only while a
                // preview is playing. Other rows always show play, since rebinding a row must
                // reset its icon.
                if (position == HomeActivity.playingSongIndex) {
                    if (HomeActivity.this.isPlaying) {
                        holder.playIcon.setImageResource(R.mipmap.pause_white);
                    } else {
                        holder.playIcon.setImageResource(R.mipmap.play_white);
                    }
                } else {
                    holder.playIcon.setImageResource(R.mipmap.play_white);
                }
                holder.buyIcon.setOnClickListener(new SongSmsClickListener(this, position));
                holder.playIcon.setOnClickListener(new SongPreviewClickListener(this, position));
                holder.nameView.setTypeface(HomeActivity.typefaceRegular);
                holder.infoView.setTypeface(HomeActivity.typefaceRegular);
                holder.nameView.setText(((SongItem) filteredSongs.get(position)).songName);
                holder.infoView.setText(((SongItem) filteredSongs.get(position)).singer);
                holder.clickView.setOnClickListener(new SongDetailClickListener(this, position));
            }
        }

        @Override
        public final int getItemViewType(int position) {
            return position == getItemCount() - 1 ? 2 : 1;
        }

        @Override
        public final Filter getFilter() {
            return new SongNameFilter(this);
        }

        public final class SingerViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            public final TextView infoView;
            View mainView;
            ImageView playIcon;
            View invisibleView;
            View clickView;
            ImageView buyIcon;

            public SingerViewHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.singerName);
                infoView = (TextView) view.findViewById(R.id.singerNameInfo);
                mainView = view.findViewById(R.id.mainView);
                playIcon = (ImageView) view.findViewById(R.id.song_play);
                HomeActivity.this.songProgress = mainView;
                invisibleView = view.findViewById(R.id.invisibleView);
                clickView = view.findViewById(R.id.mainClick);
                buyIcon = (ImageView) view.findViewById(R.id.song_buy);
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }

    /**
     * Row 0 is the header with five SMS and option buttons, rows 1 to n are songs and the last row
     * loads the next page. With 3 songs the count is 5: header, songs at rows 1 to 3 (items 0 to
     * 2), and the loading row at 4. With no songs only the header and the loading row remain, so
     * the loading row binds and asks for a page at once.
     */
    public final class CrbtSongAdapter extends RecyclerView.Adapter implements Filterable {
        private final TypedValue backgroundValue = new TypedValue();
        private int backgroundResId;
        final HomeActivity activity = HomeActivity.this;
        final HomeActivity host = HomeActivity.this;
        List filteredItems;
        List<CrbtSong> songs;

        public CrbtSongAdapter(Context context, List items) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
            backgroundResId = backgroundValue.resourceId;
            this.filteredItems = items;
            this.songs = items;
        }

        // one header row with the options plus one loading row
        @Override
        public final int getItemCount() {
            return filteredItems.size() + 2;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CrbtSongViewHolder holder;
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crbt_singer_innerview, parent, false);
                view.setBackgroundResource(backgroundResId);
                holder = new CrbtSongViewHolder(view);
            } else if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crbt_optional_layout, parent, false);
                view.setBackgroundResource(backgroundResId);
                holder = new CrbtSongViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loadinginnerview, parent, false);
                view.setBackgroundResource(backgroundResId);
                holder = new CrbtSongViewHolder(view);
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CrbtSongViewHolder holder = (CrbtSongViewHolder) viewHolder;
            HomeActivity.crbtSongView = holder.mainView;
            if (position == 0) {
                holder.buyMView.setOnClickListener(new SmsPermissionClickListener(this));
                holder.buyDView.setOnClickListener(new RegDSmsClickListener(this));
                holder.listView.setOnClickListener(new MyLibSmsClickListener(this));
                holder.deleteView.setOnClickListener(new SongDeleteDialogListener(this));
                holder.stopView.setOnClickListener(new UnregisterSmsClickListener(this));
            } else if (position >= getItemCount() - 1) {
                // last row: fetch the next page
                new Handler().postDelayed(new CrbtPageLoadRunnable(this), 200L);
                if (HomeActivity.crbtSongView != null) {
                    HomeActivity.crbtSongView.setVisibility(View.VISIBLE);
                }
            } else {
                if (position == HomeActivity.playingCrbtIndex) {
                    if (HomeActivity.this.isCrbtPlaying) {
                        holder.playIcon.setImageResource(R.mipmap.pause_white);
                    } else {
                        holder.playIcon.setImageResource(R.mipmap.play_white);
                    }
                } else {
                    holder.playIcon.setImageResource(R.mipmap.play_white);
                }
                // The listeners receive the adapter position, not the item index, which is
                // position - 1.
                holder.buyIcon.setOnClickListener(new CrbtBuyClickListener(this, position));
                holder.playIcon.setOnClickListener(new CrbtPreviewClickListener(this, position));
                holder.nameView.setText(((CrbtSong) filteredItems.get(position - 1)).labelZg);
                holder.infoView.setText(((CrbtSong) filteredItems.get(position - 1)).singerZg);
                holder.clickView.setOnClickListener(new BuyItemClickListener(this, position));
            }
        }

        @Override
        public final int getItemViewType(int position) {
            return position == 0 ? 3 : position == getItemCount() - 1 ? 2 : 1;
        }

        @Override
        public final Filter getFilter() {
            return new CrbtSongFilter(this);
        }

        public final class CrbtSongViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            public final TextView infoView;
            View mainView;
            ImageView playIcon;
            View clickView;
            ImageView buyIcon;
            View buyDView;
            View buyMView;
            View listView;
            View deleteView;
            View stopView;

            public CrbtSongViewHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.singerName);
                infoView = (TextView) view.findViewById(R.id.singerNameInfo);
                mainView = view.findViewById(R.id.mainView);
                playIcon = (ImageView) view.findViewById(R.id.song_play);
                HomeActivity.this.songProgress = mainView;
                clickView = view.findViewById(R.id.mainClick);
                buyIcon = (ImageView) view.findViewById(R.id.song_buy);
                buyDView = view.findViewById(R.id.buyD);
                buyMView = view.findViewById(R.id.buyM);
                listView = view.findViewById(R.id.list);
                deleteView = view.findViewById(R.id.del);
                stopView = view.findViewById(R.id.stop);
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }

    /**
     * Mode 1 shows hot-news articles and mode 2 shows trial items. The view type equals the mode,
     * which picks the layout.
     */
    public final class MessageAdapter extends RecyclerView.Adapter {
        private final TypedValue backgroundValue = new TypedValue();
        private int backgroundResId;
        List<Article> articles;
        List<ListItem> listItems;
        int mode;   // 1 - article, 2 - list item

        public MessageAdapter(Context context, List articles, List listItems, int mode) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
            backgroundResId = backgroundValue.resourceId;
            this.articles = articles;
            this.listItems = listItems;
            this.mode = mode;
        }

        // articles show at most two rows
        @Override
        public final int getItemCount() {
            // In mode 1 the count is the smaller of the article count and 2, so 5 articles show as
            // 2 rows. In mode 2 it is the whole trial list.
            int count = 2;
            if (mode == 1) {
                if (articles.size() <= 2) {
                    count = articles.size();
                }
            } else {
                count = listItems.size();
            }
            return count;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message_innerview, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.trial_innerview, parent, false);
            }
            view.setBackgroundResource(backgroundResId);
            return new MessageViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MessageViewHolder holder = (MessageViewHolder) viewHolder;
            if (mode == 1) {
                if (articles != null) {
                    holder.title.setText(((Article) articles.get(position)).title);
                    holder.date.setText(HomeActivity.formatDate(((Article) articles.get(position)).date));
                    // The description is cut to 100 characters plus ".." before it is read as
                    // HTML.
                    holder.desc.setText(Html.fromHtml(HomeActivity.truncateTo100(((Article) articles.get(position)).description)));
                }
            } else if (listItems != null) {
                holder.title.setText(((ListItem) listItems.get(position)).nameMm);
            }
            holder.rootView.setOnClickListener(new NewsItemClickListener(this, position));
        }

        @Override
        public final int getItemViewType(int position) {
            return mode;
        }

        public final class MessageViewHolder extends RecyclerView.ViewHolder {
            public final View rootView;
            public final TextView title;
            public final TextView desc;
            public final TextView date;

            public MessageViewHolder(View view) {
                super(view);
                rootView = view;
                title = (TextView) view.findViewById(R.id.title);
                desc = (TextView) view.findViewById(R.id.desc);
                date = (TextView) view.findViewById(R.id.date);
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }

    /**
     * Each genre is a button labelled with its labelZg, and a press hands the position to
     * ItemPressAnimationListener.
     */
    public final class CrbtGenreAdapter extends RecyclerView.Adapter {
        private final TypedValue backgroundValue = new TypedValue();
        private int backgroundResId;
        final HomeActivity activity = HomeActivity.this;
        List items;

        public CrbtGenreAdapter(Context context, List items) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
            backgroundResId = backgroundValue.resourceId;
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.genre_innerviwe, parent, false);
            view.setBackgroundResource(backgroundResId);
            return new CrbtGenreViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CrbtGenreViewHolder holder = (CrbtGenreViewHolder) viewHolder;
            holder.genreNameButton.setText(((CrbtSong) items.get(position)).labelZg);
            holder.genreNameButton.setOnClickListener(new ItemPressAnimationListener(this, position));
        }

        public final class CrbtGenreViewHolder extends RecyclerView.ViewHolder {
            public final View rootView;
            public final FancyButton genreNameButton;

            public CrbtGenreViewHolder(View view) {
                super(view);
                rootView = view;
                genreNameButton = (FancyButton) view.findViewById(R.id.genreName);
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }

    /**
     * Each button shows a provider's type, and a click passes the position to
     * ProviderSelectClickListener.
     */
    public final class MusicGenreAdapter extends RecyclerView.Adapter {
        private final TypedValue backgroundValue = new TypedValue();
        private int backgroundResId;
        final HomeActivity activity = HomeActivity.this;
        List items;

        public MusicGenreAdapter(Context context, List items) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
            backgroundResId = backgroundValue.resourceId;
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.genre_innerviwe, parent, false);
            view.setBackgroundResource(backgroundResId);
            return new MusicGenreViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MusicGenreViewHolder holder = (MusicGenreViewHolder) viewHolder;
            holder.genreNameButton.setText(((ProviderItem) items.get(position)).type);
            holder.genreNameButton.setOnClickListener(new ProviderSelectClickListener(this, position));
        }

        public final class MusicGenreViewHolder extends RecyclerView.ViewHolder {
            public final View rootView;
            public final FancyButton genreNameButton;

            public MusicGenreViewHolder(View view) {
                super(view);
                rootView = view;
                genreNameButton = (FancyButton) view.findViewById(R.id.genreName);
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }

    public final class CategoryAdapter extends RecyclerView.Adapter {
        private final TypedValue backgroundValue = new TypedValue();
        private int backgroundResId;
        List items;

        public CategoryAdapter(Context context, List items) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
            backgroundResId = backgroundValue.resourceId;
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_list_item, parent, false);
            view.setBackgroundResource(backgroundResId);
            return new CategoryViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            // Only the last row shows the footer, so the list ends with it.
            if (position == items.size() - 1) {
                holder.footerView.setVisibility(View.VISIBLE);
            } else {
                holder.footerView.setVisibility(View.GONE);
            }
            holder.iconView.setImageURI(((ServiceItem) items.get(position)).phoneImageMm);
            holder.rootView.setOnClickListener(new ServiceClickListener(this, position));
        }

        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final View rootView;
            public final SimpleDraweeView iconView;
            public final View footerView;

            public CategoryViewHolder(View view) {
                super(view);
                rootView = view;
                iconView = (SimpleDraweeView) view.findViewById(R.id.category_icon);
                footerView = view.findViewById(R.id.footer);
            }

            @Override
            public final String toString() {
                return super.toString() + " ";
            }
        }
    }

    /**
     * A static nested class, so it reads the activity's static typefaces, language and appContext
     * rather than an instance.
     */
    public static final class PopularServiceAdapter extends RecyclerView.Adapter {
        private final TypedValue backgroundValue = new TypedValue();
        private int backgroundResId;
        List items;

        public PopularServiceAdapter(Context context, List items) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
            backgroundResId = backgroundValue.resourceId;
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.popular_services_list_item, parent, false);
            view.setBackgroundResource(backgroundResId);
            return new PopularServiceViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PopularServiceViewHolder holder = (PopularServiceViewHolder) viewHolder;
            holder.nameView.setTypeface(HomeActivity.typefaceBold);
            holder.nameView.setTypeface(HomeActivity.typefaceRegular);
            // English headings are cut to 17 characters and Myanmar headings to 25.
            if ("ENGLISH".equals(HomeActivity.getLanguage())) {
                holder.nameView.setText(HomeActivity.truncateTo17(((SubscriptionItem) items.get(position)).headingEn));
            } else {
                holder.nameView.setText(HomeActivity.truncateTo25(((SubscriptionItem) items.get(position)).headingMm));
            }
            // The last two rows are always relabelled "Music" and "CRBT". With 6 items, rows 4 and
            // 5 get those labels; with a single item, its row reads "CRBT".
            if (position == getItemCount() - 2) {
                holder.nameView.setText("Music");
            }
            if (position == getItemCount() - 1) {
                holder.nameView.setText("CRBT");
            }
            // Picasso loads the icon, with the white_80 color shown until it arrives.
            com.squareup.picasso.Picasso.with(HomeActivity.appContext).load(((SubscriptionItem) items.get(position)).phoneIcon)
                    .placeholder(R.color.white_80).into(holder.imageView, null);
            holder.rootView.setOnClickListener(new SubscribeClickListener(this, position));
        }

        public static final class PopularServiceViewHolder extends RecyclerView.ViewHolder {
            public final View rootView;
            public final TextView nameView;
            public final ImageView imageView;

            public PopularServiceViewHolder(View view) {
                super(view);
                rootView = view;
                nameView = (TextView) view.findViewById(R.id.name);
                imageView = (ImageView) view.findViewById(R.id.popularServiceImage);
            }

            @Override
            public final String toString() {
                return super.toString() + " " + nameView.getText();
            }
        }
    }

    /**
     * Parses off the main thread into its own list. onPostExecute, on the main thread, adds the rows
     * to the static crbtSongs, which the adapter reads, and notifies the adapter.
     */
    private final class RingtoneParseTask extends AsyncTask {
        /**
         * parsed belongs to this task alone. The background thread fills it, and only
         * onPostExecute touches the shared list.
         */
        JSONArray ringtones;
        List parsed = new ArrayList();

        public RingtoneParseTask(JSONArray ringtones) {
            this.ringtones = ringtones;
        }

        /**
         * Each entry that has a crbt_provider field writes that value under SECONDARY_SENDER_KEY,
         * so the last such entry's value is the one left stored.
         */
        private String parseRingtoneList() {
            String result;
            try {
                for (int i = 0; i < ringtones.length(); i++) {
                    JSONObject object = (JSONObject) ringtones.get(i);
                    String id = object.getString("id");
                    String label = object.getString("ringtone_label");
                    String labelZg = object.getString("ringtone_label_zg");
                    String labelUn = object.getString("ringtone_label_un");
                    String songFile = object.getString("song_file");
                    String singer = object.getString("singer");
                    String singerZg = object.getString("singer_zg");
                    String singerUn = object.getString("singer_un");
                    String ringtoneCode = object.getString("ringtone_code");
                    String ringtonePrice = object.getString("price");
                    String genreCode = object.getString("gerne_code");
                    try {
                        String provider = object.getString("crbt_provider");
                        PreliminaryGuide guide = new PreliminaryGuide(HomeActivity.appContext);
                        guide.prefKey = PreliminaryGuide.SECONDARY_SENDER_KEY;
                        guide.setValue(provider);
                    } catch (JSONException e) {
                        // crbt provider is optional
                    }
                    CrbtSong ringtone = new CrbtSong();
                    ringtone.id = id;
                    ringtone.label = label;
                    ringtone.labelZg = labelZg;
                    ringtone.labelUn = labelUn;
                    ringtone.path = songFile;
                    ringtone.singer = singer;
                    ringtone.singerZg = singerZg;
                    ringtone.singerUn = singerUn;
                    ringtone.code = ringtoneCode;
                    ringtone.price = ringtonePrice;
                    ringtone.genreCode = genreCode;
                    parsed.add(ringtone);
                }
                result = "SUCCESS";
            } catch (JSONException e) {
                // On a bad entry, the items before it are still added to crbtSongs and the exception
                // text is returned; onPostExecute refreshes the adapters either way.
                result = String.valueOf(e);
            }
            return result;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return parseRingtoneList();
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);
            HomeActivity.crbtSongs.addAll(parsed);
            HomeActivity.this.refreshCrbtAdapters();
        }
    }

    /**
     * getInterpolation returns sin(pi * input): 0 at the start, 1 halfway and 0 again at the end,
     * so an animation goes out and comes back.
     */
    static final class SineInterpolator implements Interpolator {
        private final float amplitude;

        SineInterpolator() {
            amplitude = 0.5F;
        }

        SineInterpolator(byte ignored) {
            this();
        }

        @Override
        public final float getInterpolation(float input) {
            return (float) Math.sin(Math.PI * input);
        }
    }

    /**
     * Registered in onResume for the INTENT_REFRESH action. It refreshes the instant-win view only
     * when the INSTANT_WIN_REFRESH extra is true.
     */
    public class CustomReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("INSTANT_WIN_REFRESH", false)) {
                HomeActivity.this.updateInstantWinVisibility();
            }
        }
    }
}
