/*
 * Shared base for the home screen tests. Before each test it starts the server through AppTestHost
 * and pauses Choreographer frames. It also adds a tall screen qualifier, stores PHONE as the saved
 * number and makes every MediaPlayer report a 60-second clip; after each test it stops the server.
 * Subclasses build HomeActivity with start() or open() and then drive it with tap, tab, row and
 * answer, which advance the main looper through idle in fixed 10 ms steps so posted work and
 * animations run. await polls a condition set by network threads while idling, and resetStatics
 * runs on both sides of every test.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetor.shwemyanmar.AppTestHost;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Opens the main screen against the stand-in server; the helpers tap views as a user does. */
abstract class HomeTestBase {
    /**
     * Written into the "Pref" preferences under the R.string.PhoneNumber key before each test, so
     * the screen finds a number already stored.
     */
    static final String PHONE = "959250000001";
    StubServer server;
    HomeActivity home;
    ActivityController<HomeActivity> controller;
    Application app;
    /**
     * The active network saved by the first offline call, so offline(false) can put it back after
     * offline(true) set none; it stays null until offline is first called.
     */
    private NetworkInfo network;

    @Before
    public void startServer() throws Exception {
        // Cleared before the activity is built as well as after, because lists left over from
        // another test in the same process would break open()'s exact size checks.
        resetStatics();
        server = AppTestHost.startServerAndIntroduce();
        // frames come only as the tests advance the clock: the guide's hand loops for ever
        ShadowChoreographer.setPaused(true);
        // The leading + adds the height qualifier to Robolectric's current qualifiers instead of
        // replacing them.
        RuntimeEnvironment.setQualifiers("+h720dp");
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the number is in place before the activity is built
        // and reads it.
        app.getSharedPreferences("Pref", 0).edit().putString(app.getString(R.string.PhoneNumber), PHONE).commit();
        // Every media source reports a 60000 ms duration and no preparation delay, so a preview
        // can start at once; playAnotherRowThatFailsOnce swaps this provider and then restores it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared after the server stops too, so a later test class that does not extend this base
        // starts with empty lists.
        resetStatics();
    }

    /** The screen keeps its lists in statics, which outlive an instance (and a test) in one process. */
    static void resetStatics() {
        for (List<?> list : Arrays.asList(HomeActivity.popularServices, HomeActivity.serviceCategories, HomeActivity.banners,
                HomeActivity.songs, HomeActivity.artists, HomeActivity.albums, HomeActivity.crbtSongs, HomeActivity.crbtGenres,
                HomeActivity.musicGenres, HomeActivity.supportItems, HomeActivity.trialItems, HomeActivity.hotNews)) {
            list.clear();
        }
        HomeActivity.selectedGenreLabel = "--";
        HomeActivity.selectedGenreCode = "";
        HomeActivity.playingSongIndex = -1;
        HomeActivity.playingCrbtIndex = -1;
    }

    void start() {
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // when this returns.
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        home = controller.get();
    }

    /** Opens the screen and waits for every list of the server. */
    void open() {
        start();
        // Every list except crbtSongs must match an exact count. crbtSongs only needs at least 4,
        // so extra rows appended to it cannot make the wait time out.
        await(() -> HomeActivity.popularServices.size() == 4 && HomeActivity.serviceCategories.size() == 2
                && HomeActivity.banners.size() == 4 && HomeActivity.songs.size() == 4 && HomeActivity.crbtSongs.size() >= 4
                && HomeActivity.hotNews.size() == 3 && HomeActivity.supportItems.size() == 5);
        // Drains every Intent the screen started while loading, so a later started() call returns
        // only what the test's own taps start.
        while (started() != null) {
            continue;
        }
        // Runs 100 ms more in ten 10 ms steps, so adapter updates posted by the last replies are
        // laid out.
        idle(100);
    }

    /** Waits for the replies (network threads), moving the clock on by small steps as they come. */
    static void await(BooleanSupplier condition) {
        // Polls for up to 60 s of wall time and parks 10 ms between checks so server threads can
        // run. Each check also moves the paused main clock 10 ms, so replies posted to the main
        // thread are handled.
        for (long end = System.currentTimeMillis() + 60000; !condition.getAsBoolean(); LockSupport.parkNanos(10000000)) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idle(10);
        }
    }

    /** With a row paused: another row releases it, and a start that failed plays on the next tap. */
    void playAnotherRowThatFailsOnce(Supplier<View> play) {
        // Kept so the test can check that this paused player was released even though the new
        // start fails.
        MediaPlayer paused = home.mediaPlayer;
        // A null MediaInfo leaves the shadow player with nothing to load for the next source, so
        // the first tap's start fails.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        tap(play.get());
        // State.END means release() was called on the old player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The supplier is called again, so the row's view is looked up fresh after the failed
        // attempt.
        tap(play.get());
        assertTrue(home.mediaPlayer.isPlaying());
    }

    void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved only once, so two offline(true) calls in a row cannot overwrite the saved network
        // with null.
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(off ? null : network);
    }

    /** Moves the clock on by frames (a paused clock jumps over frames to the next message). */
    static void idle(long millis) {
        // Small steps rather than one jump. A value that is not a multiple of 10 is rounded up:
        // idle(15) runs two steps, 20 ms in all, and idle(300) runs 30 steps.
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Taps a view and lets its press animation end. */
    static void tap(View view) {
        // performClick returns false when the view has no click listener, so a tap on a view that
        // does nothing fails the test here.
        assertTrue(view.performClick());
        idle(300);
    }

    /**
     * Switches pages by tapping the index-th child of the ntb_horizontal bar, then allows 1000 ms
     * more so the pager's page change settles.
     */
    void tab(int index) {
        tap(((ViewGroup) home.findViewById(R.id.ntb_horizontal)).getChildAt(index));
        idle(1000);
    }

    /** The row at position, laid out again while a reply that changed the list is pending. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = null;
        // At most 20 tries of 50 ms each, about one second of clock. Scrolling again on every try
        // brings the row back into view if a reply rebuilt the list in the meantime.
        for (int tries = 0; holder == null && tries < 20; tries++) {
            list.scrollToPosition(position);
            idle(50);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Each position is read through row(), which scrolls to it first, so rows that were off
        // screen are bound before their text is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The page of the pager that holds view. */
    static View page(View view) {
        // Climbs parents until it reaches the direct child of HomeActivity.viewPager; the view
        // passed in must be inside the pager.
        while (view.getParent() != HomeActivity.viewPager) {
            view = (View) view.getParent();
        }
        return view;
    }

    static AlertDialog dialog() {
        // Returns the most recently shown dialog, cast to the support library AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void answer(int button) {
        // button is a DialogInterface constant such as BUTTON_POSITIVE; the 50 ms let the click
        // handler and the dismiss run.
        dialog().getButton(button).performClick();
        idle(50);
    }

    Intent started() {
        // Takes the next Intent off the application's started queue, or null when the queue is
        // empty, so each call uses one up.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The last SMS as "number: text". */
    static String lastSms() {
        // Reads the shadow SmsManager's last send without clearing it, so two calls in a row
        // return the same text; the result is null when nothing was sent.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        return sms == null ? null : sms.getDestinationAddress() + ": " + sms.getText();
    }
}
