/*
 * Tests MusicSearchActivity against the server from AppTestHost. search() builds the Intent that
 * the home screen's launchers send, and the static MusicSearchActivity.items list shows what has
 * loaded. Loading runs on network threads, so the helpers combine AppTestHost.await with idle
 * steps on the main looper, and settle() alternates looper time with real sleeps until paging
 * stops. deepLink() builds the Intent that a banner link starts through DeepLinkClickListener, and
 * setOnline and serverDown switch the screen between cached and live data. tearDown clears the
 * genre that one test sets in HomeActivity's statics.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.selmetor.shwemyanmar.AppTestHost;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.model.SongItem;
import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MusicSearchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
        // Every media source reports 60000 ms and no preparation delay, so a preview tap can start
        // playing at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
        // Reset because these are statics shared by every test in the process.
        HomeActivity.selectedGenreLabel = "--";
        HomeActivity.selectedGenreCode = "";
    }

    /** The Intent a banner with this link starts (DeepLinkClickListener, as the home screen's slider calls it). */
    static Intent deepLink(String link) {
        // Built without setup(), so no lifecycle method runs; the instance only gives the slider
        // view its context and records the activity the link starts.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        TextSliderView slide = new TextSliderView(home);
        slide.bundle(new Bundle());
        slide.getBundle().putString("extra", link);
        // Set only around the listener call and then put back to null, so no other test sees it.
        HomeActivity.appContext = RuntimeEnvironment.getApplication();
        // Calling onAnimationEnd directly runs the click handling at once, with no animation
        // played.
        new DeepLinkClickListener(new BannerSliderClickListener(home), slide).onAnimationEnd(null);
        HomeActivity.appContext = null;
        return shadowOf(home).getNextStartedActivity();
    }

    /** Starts a screen and lets its first page land within the footer's 200 ms (the clock stands still while waiting). */
    static <T extends Activity> T startLoaded(Class<T> screen, Intent intent, BooleanSupplier loaded) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppTestHost.await(loaded);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view and lets its press animation end. */
    static void tap(View view) {
        // Unlike HomeTestBase.tap, the result of performClick is not checked.
        view.performClick();
        idle(400);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets delayed page loads and their replies run until the lists are still. */
    static void settle() throws InterruptedException {
        // Six rounds give 1500 ms of clock and about 600 ms of wall time. The sleeps let network
        // threads answer between rounds, and the final idle(0) runs whatever is already due.
        for (int i = 0; i < 6; i++) {
            idle(250);
            Thread.sleep(100);
        }
        idle(0);
    }

    static View row(RecyclerView list, int position, int id) {
        // Reads a child of the row already bound at position, without scrolling.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Confirms the latest dialog and returns the SMS sent: destination and text. */
    static String confirmSms() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // Cleared after reading, so each call sees only the SMS that its own confirmation sent.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        // Destination and text are joined by a colon with no space, for example 8204:DL 1002 in
        // the preview test.
        return sms.getDestinationAddress() + ":" + sms.getText();
    }

    /** Points the app at a port where nothing answers. */
    static void serverDown() {
        // commit() writes synchronously, so the new base URL is stored before the next request is
        // made.
        RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0).edit().putString("BASE_URL", "http://127.0.0.1:1/").commit();
    }

    /** After the SEND_SMS request (code 1): grants it, confirms the dialog the grant opens, returns the SMS. */
    static String grantAndConfirmSms(Activity activity) {
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The grant is given to the shadow application before the result is delivered, so a
        // permission check inside the result handler also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        return confirmSms();
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a newly built, connected Wi-Fi NetworkInfo rather than the one that was
        // active before; offline leaves no active network.
        shadowOf(cm).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** As MusicSearchLauncher / ArtistSearchLauncher start it from the home screen. */
    private static Intent search(String query, String searchType) {
        // PROVIDER is where the buy SMS goes, and MUSIC_TYPE is the genre that results are limited
        // to, as the first and preview tests show.
        return new Intent(RuntimeEnvironment.getApplication(), MusicSearchActivity.class).putExtra("QUERY", query)
                .putExtra("SEARCH_TYPE", searchType).putExtra("MUSIC_TYPE", "Myanmar Pop").putExtra("PROVIDER", "8204");
    }

    private static String titles() {
        StringBuilder b = new StringBuilder();
        for (SongItem s : (List<SongItem>) MusicSearchActivity.items) {
            // A row shows its song name, or its album when it has none, or else its singer, so one
            // string covers song, album and singer searches.
            b.append(s.songName != null ? s.songName : s.album != null ? s.album : s.singer).append(',');
        }
        return b.toString();
    }

    @Test
    public void songsOfTheQueryAndTypeLoadPageByPageUntilTheServerHasNoMore() throws Exception {
        // SEARCH_TYPE "2" asks for songs. The first page has four rows, and scrolling to position
        // 4 brings the next page.
        MusicSearchActivity activity = startLoaded(MusicSearchActivity.class, search("n", "2"), () -> MusicSearchActivity.items.size() == 4);
        assertEquals("n", ((TextView) activity.findViewById(R.id.nameTxt)).getText().toString());
        activity.singerList.scrollToPosition(4);
        settle();
        assertEquals("Golden Sky", ((TextView) row(activity.singerList, 0, R.id.singerName)).getText().toString());
        // Only "Myanmar Pop" songs matching "n", each page once and in order; the page past the end
        // fails, which ends the paging.
        assertEquals("Golden Sky,Rain Song,River Night,City Lights,Morning Bell,", titles());
        assertEquals(1, activity.page);
    }

    @Test
    public void aSecondVisitOfTheSameSearchShowsEveryPageAgain() throws Exception {
        for (int visit = 0; visit < 2; visit++) {
            // items is a static list shared by both visits, so getting the same five titles after
            // the second visit shows that no page was added twice.
            ActivityController<MusicSearchActivity> screen = Robolectric.buildActivity(MusicSearchActivity.class, search("n", "2")).setup();
            AppTestHost.await(() -> MusicSearchActivity.items.size() >= 4);
            screen.get().singerList.scrollToPosition(4);
            settle();
            assertEquals("Golden Sky,Rain Song,River Night,City Lights,Morning Bell,", titles());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void previewPlaysAndPausesAndBuySendsKeywordAndCodeToTheProvider() throws Exception {
        // playingPosition is static; -1 keeps a row from an earlier test from counting as playing.
        MusicSearchActivity.playingPosition = -1;
        MusicSearchActivity activity = Robolectric.buildActivity(MusicSearchActivity.class, search("Sky", "2")).setup().get();
        // A song search for "Sky" gives two rows; idle(0) runs the pending layout so their holders
        // exist.
        AppTestHost.await(() -> MusicSearchActivity.items.size() == 2);
        idle(0);
        tap(row(activity.singerList, 1, R.id.song_play));
        assertTrue(activity.mediaPlayer.isPlaying());
        tap(row(activity.singerList, 1, R.id.song_play));
        assertFalse(activity.mediaPlayer.isPlaying());
        // The second tap on row 1 paused it, and tapping row 0 must release that paused player and
        // start a new one.
        MediaPlayer paused = activity.mediaPlayer;
        tap(row(activity.singerList, 0, R.id.song_play));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        assertTrue(activity.mediaPlayer.isPlaying());

        // Without SEND_SMS the permission is asked first; the grant opens the same confirmation.
        tap(row(activity.singerList, 1, R.id.song_buy));
        assertEquals("8204:DL 1002", grantAndConfirmSms(activity));
        tap(row(activity.singerList, 0, R.id.song_buy));
        // SEND_SMS is granted by now, so this buy goes straight to the confirmation; the text is
        // the keyword, then the song code.
        assertEquals("8204:DL 1001", confirmSms());
    }

    @Test
    public void albumRowOpensItsSongsOfTheSameTypeAndASongRowItsDetail() throws Exception {
        // A banner's search link, with the genre the home screen has selected.
        HomeActivity.selectedGenreLabel = "Myanmar Pop";
        HomeActivity.selectedGenreCode = "8204";
        // This link opens an album search for "Sky" with one row, and tapping that row starts a
        // song search (type 2) of the album, carrying the home screen's genre and code.
        ActivityController<MusicSearchActivity> albumScreen = Robolectric.buildActivity(MusicSearchActivity.class, deepLink("MUSIC|Sky|0")).setup();
        MusicSearchActivity albums = albumScreen.get();
        AppTestHost.await(() -> MusicSearchActivity.items.size() == 1);
        idle(0);
        tap(row(albums.singerList, 0, R.id.mainClick));
        // Paused and stopped but not destroyed, so the screen can come back after the song screen
        // closes.
        albumScreen.pause().stop();
        Intent next = shadowOf(albums).getNextStartedActivity();
        assertEquals("Sky|2|Myanmar Pop|8204", next.getStringExtra("QUERY") + "|" + next.getStringExtra("SEARCH_TYPE")
                + "|" + next.getStringExtra("MUSIC_TYPE") + "|" + next.getStringExtra("PROVIDER"));

        ActivityController<MusicSearchActivity> songScreen = Robolectric.buildActivity(MusicSearchActivity.class, next).setup();
        MusicSearchActivity songs = songScreen.get();
        AppTestHost.await(() -> MusicSearchActivity.items.size() == 2);
        idle(0);
        tap(row(songs.singerList, 1, R.id.mainClick));
        Intent detail = shadowOf(songs).getNextStartedActivity();
        assertEquals(MusicSongChooseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Rain Song|Aung Htet|Sky|1002|200|DL|8204", detail.getStringExtra("SONG") + "|" + detail.getStringExtra("SINGER")
                + "|" + detail.getStringExtra("ALBUM") + "|" + detail.getStringExtra("CODE") + "|" + detail.getStringExtra("PRICE")
                + "|" + detail.getStringExtra("KEYWORD") + "|" + detail.getStringExtra("PROVIDER"));
        // The preview path ends with the server's file for this song.
        assertTrue(detail.getStringExtra("PATH").endsWith("files/song2.mp3"));

        // Back: the album screen shows its own search again.
        songScreen.pause().stop().destroy();
        // restart and resume bring the album screen back, as the back key would. The song screen
        // has refilled the static items, so the album screen must load its own search again.
        albumScreen.restart().resume();
        AppTestHost.await(() -> titles().equals("Sky,"));
        // Settling after the wait shows that no late song page replaces or extends the album row.
        settle();
        assertEquals("Sky,", titles());
        assertEquals("Sky", ((TextView) row(albums.singerList, 0, R.id.singerName)).getText().toString());
    }

    @Test
    public void offlineShowsCachedSingersAndRetryFallsBackToTheCacheOnAnError() throws Exception {
        // An online run of the singer search (type 1) fills the cache that the offline visit
        // reads.
        Robolectric.buildActivity(MusicSearchActivity.class, search("n", "1")).setup();
        AppTestHost.await(() -> MusicSearchActivity.items.size() == 4);

        setOnline(false);
        // Only create and start are run: with no network, the four cached singers are already in
        // items.
        MusicSearchActivity activity = Robolectric.buildActivity(MusicSearchActivity.class, search("n", "1")).create().start().get();
        assertEquals("Aung Htet,May Thu,Zaw Win,Hnin Si,", titles());
        idle(0);
        // The offline snackbar's action button is found by its standard id.
        View retry = activity.findViewById(R.id.snackbar_action);
        assertEquals("Retry", ((TextView) retry).getText().toString());

        // Page 0 fails now: its cached copy replaces the rows, it is not added to them.
        serverDown();
        setOnline(true);
        // The network is up but the base URL is unreachable, so the retry takes the error path.
        retry.performClick();
        settle();
        assertEquals("Aung Htet,May Thu,Zaw Win,Hnin Si,", titles());
    }
}
