/*
 * Tests TrialDetailActivity, which shows the messages of one free trial for category 101. setUp
 * starts the stub server and stores the phone and IMEI in Pref under resource-named keys;
 * subscribe adds a matching trial record to the server with a start date some days back, and open
 * builds the intent naming category and date. The activity first shows messages cached under a key
 * made of trial_detail, category, date, phone and IMEI, then replaces them with the server's. An
 * expired trial offers renewal by SMS, and a missing IMEI makes the activity ask for phone-state
 * permission.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.selmetor.shwemyanmar.AppTestHost;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.model.Article;
import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class TrialDetailTest {
    /**
     * The trial record in subscribe stores this number without its leading plus.
     */
    private static final String PHONE = "+9599123456";
    private static final String IMEI = "356938035643809";
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
        prefs = app.getSharedPreferences("Pref", 0);
        prefs.edit().putString(app.getString(R.string.PhoneNumber), PHONE)
                .putString(app.getString(R.string.IMEI), IMEI).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A trial of Daily News (group 101, SMS keyword ZNEWS) that started daysAgo days ago. */
    private String subscribe(int daysAgo) throws Exception {
        // LocalDate.toString gives yyyy-MM-dd, for subscribe(2) the date two days before today;
        // the same string goes into the intent and the cache key.
        String date = LocalDate.now().minusDays(daysAgo).toString();
        server.trials().add(new JSONObject().put("phone", "9599123456").put("ime_code", IMEI)
                .put("groupid", "101").put("subscribe_date", date));
        return date;
    }

    /** The extras the home trial list and the notifications send. */
    private static Intent open(String date) {
        return new Intent(RuntimeEnvironment.getApplication(), TrialDetailActivity.class).putExtra("CATEGORY", "101")
                .putExtra("DATE", date).putExtra("NAME_EN", "Daily News").putExtra("NAME_MM", "Daily News MM");
    }

    private static void press() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's main-looper work run for up to 100 ms of shadow time before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void theCachedMessagesShowAtOnceThenTheServersReplace() throws Exception {
        String date = subscribe(2);
        // The trial_detail text, then 101, the date, PHONE and IMEI, joined with no separator.
        String key = app.getString(R.string.trial_detail) + "101" + date + PHONE + IMEI;
        prefs.edit().putString(key, "[{\"text\":\"Old news goo.gl/abc\",\"sms_date\":\"2024-1-5\",\"group\":\"ZNEWS\"}]").commit();

        // Only create runs here, so the cached message, title and start date must appear from
        // onCreate alone, before any network load.
        ActivityController<TrialDetailActivity> controller = Robolectric.buildActivity(TrialDetailActivity.class, open(date)).create();
        TrialDetailActivity a = controller.get();
        assertEquals(1, a.messages.size());
        assertEquals("Daily News MM", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.date)).getText().toString().startsWith("Start Date\n"));
        controller.start().resume().visible();
        // After resuming, the server's three messages replace the single cached one and are
        // written back under the same key.
        AppTestHost.await(() -> a.messages.size() == 3);
        assertEquals("Welcome to Daily News. Your free week starts today.", ((Article) a.messages.get(0)).text);
        assertTrue(prefs.getString(key, "").contains("Markets open higher"));
        assertEquals(View.GONE, a.findViewById(R.id.noTrial).getVisibility());
        // A two-day-old trial is not expired, while a ten-day-old one in the next test is, so the
        // cutoff lies between the two.
        assertEquals(View.GONE, a.findViewById(R.id.expire).getVisibility());
        RecyclerView list = a.findViewById(R.id.trialDetailRecyclerView);
        // Idling lets the RecyclerView lay out its rows before the first child is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString().contains("Welcome"));
    }

    @Test
    public void anExpiredTrialRenewsBySmsToTheServiceNumber() throws Exception {
        String date = subscribe(10);
        TrialDetailActivity a = Robolectric.buildActivity(TrialDetailActivity.class, open(date)).setup().get();
        AppTestHost.await(() -> a.messages.size() == 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.expire).getVisibility());
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

        // Renewing without SEND_SMS asks with request code 2, and the grant callback then sends
        // the group's keyword to the service number.
        a.findViewById(R.id.expire).performClick();
        press();
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        a.onRequestPermissionsResult(2, new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("8205", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("ZNEWS", sms.getLastSentTextMessageParams().getText());

        sms.clearLastSentTextMessageParams();
        // The permission is held now, so confirming sends again straight away.
        a.findViewById(R.id.expire).performClick();
        press();
        assertEquals("ZNEWS", sms.getLastSentTextMessageParams().getText());
    }

    @Test
    public void withoutMessagesOnlyClosingIsOfferedAndARefusedDeviceIdCloses() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        // No trial record is added here, and the screen shows the no-trial panel led by the
        // Myanmar name.
        TrialDetailActivity a = Robolectric.buildActivity(TrialDetailActivity.class,
                open(LocalDate.now().minusDays(10).toString())).setup().get();
        AppTestHost.await(() -> !a.progressDialog.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.noTrial).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.noTrialTxt)).getText().toString().startsWith("Daily News MM"));
        // Renewal from this state ends in a no-internet dialog and sends nothing, even with
        // SEND_SMS granted.
        a.findViewById(R.id.expire).performClick();
        press();
        assertEquals("There is no internet connection.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        a.findViewById(R.id.okbtn).performClick();
        assertTrue(a.isFinishing());

        // With no stored IMEI the activity asks for READ_PHONE_STATE with request code 1, and a
        // refusal shows a toast and finishes.
        prefs.edit().remove(app.getString(R.string.IMEI)).commit();
        TrialDetailActivity b = Robolectric.buildActivity(TrialDetailActivity.class, open(LocalDate.now().toString())).setup().get();
        assertEquals(1, shadowOf(b).getLastRequestedPermission().requestCode);
        b.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Unable to get the device's IMEI", ShadowToast.getTextOfLatestToast());
        assertTrue(b.isFinishing());
    }
}
