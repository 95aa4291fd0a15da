/*
 * Robolectric tests of the tone list screen, each run against a fresh StubServer that setUp starts
 * and tearDown stops. The first test opens the weekly banner link, checks the title and the buy
 * Intent a row builds, then keeps scrolling to the end until paging stops. The second opens a
 * query link online, reopens it offline, and retries against a stopped server to show the cached
 * rows coming back. Both tests check the rows through the static CRBTActivity.songs list rather
 * than through the views.
 */
package com.selmetor.shwemyanmar.Activity;

import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.deepLink;
import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.idle;
import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.settle;
import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selmetor.shwemyanmar.AppTestHost;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.model.CrbtSong;
import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrbtListTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Joins the label of each element, cast to CrbtSong, with a comma after every one, so two
     * songs give "Golden Sky,Rain Song," and an empty list gives an empty string; an element of
     * another type throws ClassCastException.
     */
    static String labels(List<?> songs) {
        StringBuilder b = new StringBuilder();
        for (Object s : songs) {
            b.append(((CrbtSong) s).label).append(',');
        }
        return b.toString();
    }

    @Test
    public void weeklyTopBannerListsTheTopTonesPageByPageAndARowOpensItsBuyScreen() throws Exception {
        // startLoaded is given a predicate on songs, so the checks below only start once the first
        // four rows are in.
        CRBTActivity activity = MusicSearchTest.startLoaded(CRBTActivity.class, deepLink("CRBT|WEEKLY"), () -> CRBTActivity.songs.size() == 4);
        assertEquals("CRBT Weekly Top Songs", ((TextView) activity.findViewById(R.id.nameTxt)).getText().toString());
        // Tapping the first row's singer name is what starts the buy screen; the five extras are
        // joined with '|' so one mismatch shows all of them.
        tap(activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.singerName));
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(CRBTSongBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("Loud Heart ZG|Iron Cross ZG|NO_ALBUM|5504|400", buy.getStringExtra("SONGZG") + "|"
                + buy.getStringExtra("SINGERZG") + "|" + buy.getStringExtra("ALBUM") + "|" + buy.getStringExtra("CODE") + "|" + buy.getStringExtra("PRICE"));

        // Each pass scrolls to whatever the last row is at that moment, and that grows as pages
        // arrive, so later passes reach rows that earlier ones loaded.
        for (int i = 0; i < 3; i++) {
            activity.recyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
            settle();
        }
        // Each page once, in the weekly order; the page past the end fails, which ends the paging.
        assertEquals("Loud Heart,Rain Song,Fire Road,Golden Sky,Morning Bell,River Night,City Lights,", labels(CRBTActivity.songs));
    }

    @Test
    public void queryBannerListsTheTonesAndAFailedReloadFallsBackToTheCache() throws Exception {
        Intent query = deepLink("CRBT|Aung Htet");
        // The first launch is fully set up online and waits for both rows, so the offline launch
        // below has an earlier response to fall back on.
        CRBTActivity first = Robolectric.buildActivity(CRBTActivity.class, query).setup().get();
        assertEquals("Aung Htet", ((TextView) first.findViewById(R.id.nameTxt)).getText().toString());
        AppTestHost.await(() -> CRBTActivity.songs.size() == 2);

        MusicSearchTest.setOnline(false);
        // Only create and start run here, not resume, and the cached rows are already in songs at
        // that point.
        CRBTActivity activity = Robolectric.buildActivity(CRBTActivity.class, query).create().start().get();
        assertEquals("Golden Sky,Rain Song,", labels(CRBTActivity.songs));
        // Running the pending main-thread work lets the offline state show its snackbar, whose
        // action view is the retry control fetched next.
        idle(0);
        View retry = activity.findViewById(R.id.snackbar_action);

        // Page 0 fails now: its cached copy replaces the rows, it is not added to them.
        MusicSearchTest.serverDown();
        // The server is stopped before going back online, so the retry is attempted online and its
        // request fails.
        MusicSearchTest.setOnline(true);
        retry.performClick();
        settle();
        // Two labels, not four, shows that the cached page replaced the rows instead of being
        // appended to them.
        assertEquals("Golden Sky,Rain Song,", labels(CRBTActivity.songs));
    }
}
