/*
 * Runs BackgroundService under Robolectric against a per-test StubServer and checks the requests
 * it sends and the notifications, broadcasts and stored values that follow. Every request the
 * app's Volley queue finishes is recorded by URL in finished. start(paths) starts the service
 * again and waits until each named path has finished that many more times. Tests seed the server
 * or the local database, call start, and look up notifications in NotificationManager's shadow by
 * content title; a second start checks that nothing is notified twice. setUp stores a phone number
 * and device id in "Pref" for the service to send.
 */
package com.selmetor.shwemyanmar.Broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.selmetor.shwemyanmar.Activity.AnnouncementActivity;
import com.selmetor.shwemyanmar.Activity.TrialDetailActivity;
import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.AppTestHost;
import com.selmetor.shwemyanmar.ContactsDbHelper;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** BackgroundService as HomeActivity starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    private static final String PHONE = "+959123456789";
    private static final String IMEI = "356938035643809";
    private StubServer server;
    private Application app;
    private SharedPreferences prefs;
    private ServiceController<BackgroundService> service;
    /**
     * A copy-on-write list, so await can iterate it while the listener keeps adding URLs.
     */
    private final List<String> finished = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        prefs.edit().putString(app.getString(R.string.PhoneNumber), PHONE).putString(app.getString(R.string.IMEI), IMEI).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the service (again) and waits until the requests of that start have been answered. */
    private void start(String... paths) throws Exception {
        // The snapshot is taken before the start, so replies that arrive during startCommand still
        // count toward this call.
        List<String> before = new ArrayList<String>(finished);
        if (service == null) {
            // The listener goes on the app's queue before the first start: startCommand idles the
            // main looper, and replies that arrive by then are delivered inside it.
            AppController.getInstance().getRequestQueue().addRequestFinishedListener(r -> finished.add(r.getUrl()));
            // The first start uses start id 1; later starts reuse this controller with id 2, so
            // the same service instance is started again.
            service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
        } else {
            service.startCommand(0, 2);
        }
        awaitFinished(before, paths);
    }

    /** Waits until each path has been answered as many more times than in before as it is named. */
    private void awaitFinished(List<String> before, String... paths) {
        // The old list plus one URL per named path: if before holds one hotnews URL and paths
        // names hotnews once, two hotnews URLs must have finished.
        List<String> expected = new ArrayList<String>(before);
        for (String path : paths) {
            expected.add(server.baseUrl() + path);
        }
        AppTestHost.await(() -> {
            List<String> left = new ArrayList<String>(expected);
            for (String url : finished) {
                // remove drops one match at a time, so a path named twice needs two finished
                // copies.
                left.remove(url);
            }
            return left.isEmpty();
        });
    }

    private int count(String path) {
        return Collections.frequency(finished, server.baseUrl() + path);
    }

    private List<Notification> notifications(String title) {
        List<Notification> found = new ArrayList<Notification>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing title into "null", so the comparison cannot throw.
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                found.add(n);
            }
        }
        return found;
    }

    private static Intent opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private void addTrial(String groupId, int startDay) throws Exception {
        // The server stores the phone without its plus sign; startDay counts from today, so -8
        // gives a subscription eight days old.
        server.trials().add(new JSONObject().put("phone", PHONE.substring(1)).put("ime_code", IMEI).put("groupid", groupId)
                .put("subscribe_date", LocalDate.now().plusDays(startDay).toString()));
    }

    @Test
    public void storedCrashReportsAreUploadedAndDeletedOnlyOnATrueReply() throws Exception {
        ContactsDbHelper db = new ContactsDbHelper(app);
        db.insertContact("crash one", "ERRORDATA");
        db.insertContact("crash two", "ERRORDATA");
        // Two stored ERRORDATA rows give two phone_error uploads.
        start("phone/phone_error", "phone/phone_error");
        List<String> sent = server.errorReports();
        Collections.sort(sent);
        assertEquals(Arrays.asList("crash one", "crash two"), sent);
        assertFalse(db.contactExists("crash one") || db.contactExists("crash two"));
        // Each uploaded report is also written to error_log.txt in the app's external files
        // directory.
        String log = new String(Files.readAllBytes(new File(app.getExternalFilesDir(null), "error_log.txt").toPath()));
        assertTrue(log, log.contains("crash one") && log.contains("crash two"));

        // the server refuses a wrong password with {"status":"false"}: the row stays for the next start
        db.insertContact("crash three", "ERRORDATA");
        prefs.edit().putString("PASSWORD", "wrong").commit();
        start("phone/phone_error");
        assertTrue(db.contactExists("crash three"));
        // The refused report is not added on the server, so the count stays at the two from the
        // first start.
        assertEquals(2, server.errorReports().size());
    }

    @Test
    public void trialWarningAndTodaysMessagesNotifyOnceAndOpenTheTrial() throws Exception {
        addTrial("101", -8);
        addTrial("111", 0);
        addTrial("201", -1);
        // One list request, then one detail request for each of the three trial groups.
        start("phone/trail_content_list", "phone/trail_content_detail", "phone/trail_content_detail", "phone/trail_content_detail");
        String warningTitle = "\u1021\u1001\u1019\u1032\u1037 \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101e\u1000\u1039\u1010\u1019\u1039\u1038\u1000\u102f\u1014\u1039\u1006\u1036\u102f\u1038\u103b\u1001\u1004\u1039\u1038";
        List<Notification> warnings = notifications(warningTitle);
        // Only group 101, started eight days ago, gets the warning, and its DATE extra is that
        // subscription date.
        assertEquals(1, warnings.size());
        Intent warning = opens(warnings.get(0));
        assertEquals(TrialDetailActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals("101", warning.getStringExtra("CATEGORY"));
        assertEquals(LocalDate.now().minusDays(8).toString(), warning.getStringExtra("DATE"));
        assertEquals("Daily News MM", warning.getStringExtra("NAME_MM"));

        List<Notification> weather = notifications("Today: sunny, 32 C.");
        assertEquals(1, weather.size());
        Intent message = opens(weather.get(0));
        assertEquals(TrialDetailActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("111", message.getStringExtra("CATEGORY"));
        assertEquals(LocalDate.now().toString(), message.getStringExtra("DATE"));
        assertEquals("Weather MM", message.getStringExtra("NAME_MM"));
        // The content text ends with the current year.
        assertTrue(String.valueOf(shadowOf(weather.get(0)).getContentText()).endsWith(" " + LocalDate.now().getYear()));
        // yesterday's message and the eight-day-old group's messages are past
        assertEquals(1, notifications("Final score: Yangon 2 - 1 Mandalay.").size());
        assertEquals(0, notifications("Welcome to Goal Alerts. Kick-off tonight at 8 pm.").size());
        assertEquals(0, notifications("Welcome to Daily News. Your free week starts today.").size());

        // The same content is fetched again, but every count stays at one, so the service
        // remembers what it already showed.
        start("phone/trail_content_list", "phone/trail_content_detail", "phone/trail_content_detail", "phone/trail_content_detail");
        assertEquals(1, notifications(warningTitle).size());
        assertEquals(1, notifications("Today: sunny, 32 C.").size());
        assertEquals(1, notifications("Final score: Yangon 2 - 1 Mandalay.").size());
    }

    @Test
    public void hotNewsOfTodayAndLaterNotifiesOnceAndOpensTheAnnouncements() throws Exception {
        // Only items dated today or later are notified, so the "Welcome" item gives none.
        start("phone/hotnews");
        assertEquals(0, notifications("Welcome").size());
        List<Notification> today = notifications("New ring back tones");
        assertEquals(1, today.size());
        assertEquals("Fresh tones from the top artists this week.", String.valueOf(shadowOf(today.get(0)).getContentText()));
        assertEquals(AnnouncementActivity.class.getName(), opens(today.get(0)).getComponent().getClassName());
        List<Notification> later = notifications("Lucky draw");
        assertEquals(1, later.size());
        assertEquals("Scratch and win phone bill top-ups. Ends soon.", String.valueOf(shadowOf(later.get(0)).getContentText()));

        start("phone/hotnews");
        assertEquals(1, notifications("New ring back tones").size());
        assertEquals(1, notifications("Lucky draw").size());
    }

    @Test
    public void settingsStoreTheDrawRefreshHomeAndShowTheNoticeOncePerInterval() throws Exception {
        // The draw number from the server is stored under instant_win_avail and announced through
        // the refresh broadcast.
        server.setDrawNumber(7);
        start("phone/setting");
        assertEquals(7, prefs.getInt(app.getString(R.string.instant_win_avail), 0));
        Intent refresh = null;
        // The loop keeps the last refresh broadcast sent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.shwemyanmar.android.INTENT_REFRESH".equals(sent.getAction())) {
                refresh = sent;
            }
        }
        assertTrue(refresh.getBooleanExtra("INSTANT_WIN_REFRESH", false));
        // the notice with a picture: downloaded in the background, then shown
        AppTestHost.await(() -> notifications("Lucky draw is open").size() == 1);
        Notification picture = notifications("Lucky draw is open").get(0);
        assertEquals("http://example.com/draw", opens(picture).getDataString());
        assertTrue(shadowOf(picture).getBigPicture() != null);

        // a new notice without a picture opens its link; within its interval it is not shown again
        server.settings().put("notice_id", "2").put("image", "").put("title", "Top-up week");
        start("phone/setting");
        // The second start falls within the notice's interval, which the count of one below
        // confirms.
        start("phone/setting");
        List<Notification> link = notifications("Top-up week");
        assertEquals(1, link.size());
        assertEquals("Scratch a card and win phone bill top-ups.", String.valueOf(shadowOf(link.get(0)).getContentText()));
        assertEquals("http://example.com/draw", opens(link.get(0)).getDataString());
    }

    @Test
    public void trialsAndNewsRefreshEveryTenMinutesWithOneLoopAndOneSmsReceiver() throws Exception {
        // Two starts on one controller, each sending the list and hotnews requests.
        start("phone/trail_content_list", "phone/hotnews");
        start("phone/trail_content_list", "phone/hotnews");
        // Starting twice still leaves one IncomingSmsReceiver registered.
        assertEquals(1, smsReceivers());

        // Waits until the service has scheduled its next run about ten minutes ahead, more than
        // 590000 ms past the current uptime.
        AppTestHost.await(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 590000);
        addTrial("111", 0);
        List<String> before = new ArrayList<String>(finished);
        // Ten minutes of virtual time runs that scheduled refresh, which asks for the list, the
        // news and one detail for the trial just added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        awaitFinished(before, "phone/trail_content_list", "phone/hotnews", "phone/trail_content_detail");
        assertEquals(1, notifications("Today: sunny, 32 C.").size());
        assertEquals(3, count("phone/trail_content_list"));
        // Two starts plus one timed run give three calls to each path.
        assertEquals(3, count("phone/hotnews"));

        // stopped and started again, the service still has one receiver
        service.destroy();
        // A new service after destroy still leaves one receiver, so destroy unregisters the
        // receiver that create adds.
        Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
        assertEquals(1, smsReceivers());
    }

    private int smsReceivers() {
        int receivers = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // Only IncomingSmsReceiver instances count; other registered receivers are ignored.
            receivers += wrapper.getBroadcastReceiver() instanceof IncomingSmsReceiver ? 1 : 0;
        }
        return receivers;
    }
}
