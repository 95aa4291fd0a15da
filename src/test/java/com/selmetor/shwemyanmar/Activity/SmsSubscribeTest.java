/*
 * Exercises SMSSubscribeActivity in two modes. In normal mode the intent names a provider, service
 * and keyword, the activity loads the service list from the stub server or its cache, and each
 * button opens a language dialog whose choice decides the keyword sent. In instant mode the intent
 * already carries both languages' keywords and the cost, so a confirmation dialog sends the Zawgyi
 * keyword without any request. The static helpers build those intents, wait for loading, pick a
 * language, press a dialog's positive button and check the last SMS recorded by the shadow
 * SmsManager, which clearSms empties before each test.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.selmetor.shwemyanmar.AppTestHost;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsSubscribeTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearSms() {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    @After
    public void stopServer() {
        // Only some tests start a server, and one sets it to null after stopping it itself, so it
        // must not be stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    /** The Intent a SubCategoryActivity row (ServiceItemClickListener) builds for "ZNEWS" of NEWS/VAS1. */
    static Intent normalIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), SMSSubscribeActivity.class)
                .putExtra("provider", "VAS1").putExtra("service", "NEWS").putExtra("keyword", "ZNEWS")
                .putExtra("IMAGE", "http://127.0.0.1:1/files/news.png")
                .putExtra("NAME", "Daily News MM").putExtra("NAME_MM", "Daily News MM");
    }

    /** The Intent SubscribeOpenListener builds for the popular item "Goal Alerts" (instant mode). */
    static Intent instantIntent() {
        // Unlike normalIntent, the keywords come in pairs per language with their OFF forms, and
        // INSTANT set to 1 selects the instant mode the second test checks.
        return new Intent(RuntimeEnvironment.getApplication(), SMSSubscribeActivity.class)
                .putExtra("service", "202").putExtra("service_mm", "201")
                .putExtra("EKEY", "GOAL").putExtra("EKEYOFF", "GOAL OFF")
                .putExtra("ZKEY", "ZGOAL").putExtra("ZKEYOFF", "ZGOAL OFF")
                .putExtra("DESC", "Every goal of the big leagues.").putExtra("DESC_MM", "Every goal MM")
                .putExtra("IMAGE", "http://127.0.0.1:1/files/sport.png")
                .putExtra("NAME", "Goal Alerts").putExtra("NAME_MM", "Goal Alerts MM")
                .putExtra("COST", "300").putExtra("CHARGETYPE", "3").putExtra("INSTANT", 1);
    }

    static SMSSubscribeActivity loaded(Intent intent) {
        SMSSubscribeActivity a = Robolectric.buildActivity(SMSSubscribeActivity.class, intent).setup().get();
        // setup returns before the list arrives, so this waits until servicesLoaded is set and the
        // progress dialog is gone.
        AppTestHost.await(() -> a.servicesLoaded && !a.progressDialog.isShowing());
        return a;
    }

    /** Checks a slot of the language dialog and presses its OK. */
    static void choose(SMSSubscribeActivity a, int slot) {
        // slot is a view id inside the language dialog, such as R.id.zawgyi; checking it and
        // pressing OK sends the SMS.
        a.languageDialogView.findViewById(slot).performClick();
        a.languageDialogView.findViewById(R.id.btn_ok).performClick();
    }

    static void pressPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-looper work left pending by the click before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void assertSms(String to, String text) {
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(to, sms.getDestinationAddress());
        assertEquals(text, sms.getText());
    }

    @Test
    public void normalModeSendsTheChosenLanguagesKeywordsAndShowsTheGuideOnce() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        SMSSubscribeActivity a = loaded(normalIntent());
        // The intent carries no description, so this text comes from the served service list.
        assertEquals("Top stories MM", ((TextView) a.findViewById(R.id.descriptionDetail)).getText().toString());

        View guide = a.findViewById(R.id.preliminaryGuideLayout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Dismissing the guide is remembered: the second opening below shows it hidden from the
        // start.
        a.findViewById(R.id.okBtn).performClick();
        assertEquals(View.GONE, guide.getVisibility());

        a.findViewById(R.id.send_subscribe_btn).performClick();
        assertTrue(a.languageDialog.isShowing());
        choose(a, R.id.zawgyi);
        // Choosing Zawgyi sends the intent's keyword unchanged to the service number.
        assertSms("8205", "ZNEWS");
        assertFalse(a.languageDialog.isShowing());
        a.findViewById(R.id.send_unsubscribe_btn).performClick();
        choose(a, R.id.english);
        assertSms("8205", "NEWS OFF");

        // The operator number is kept for the SMS receiver; the list is cached for the next opening.
        assertEquals("8205", app.getSharedPreferences("Pref", 0).getString("PRIMARY_SENDER", null));
        server.stop();
        // With the server stopped, servicesLoaded is already true right after setup, so the list
        // comes from the cache written by the first opening.
        SMSSubscribeActivity again = Robolectric.buildActivity(SMSSubscribeActivity.class, normalIntent()).setup().get();
        assertTrue(again.servicesLoaded);
        assertEquals(View.GONE, again.findViewById(R.id.preliminaryGuideLayout).getVisibility());
        again.findViewById(R.id.backArrow).performClick();
        assertTrue(again.isFinishing());
        // Already stopped; null keeps stopServer from stopping it again.
        server = null;
    }

    @Test
    public void instantModeConfirmsAndSendsTheZawgyiKeywordsWithoutARequest() {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        SMSSubscribeActivity a = Robolectric.buildActivity(SMSSubscribeActivity.class, instantIntent()).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.preliminaryGuideLayout).getVisibility());

        a.findViewById(R.id.send_subscribe_btn).performClick();
        // Instant mode skips the language dialog and asks for confirmation, with the Myanmar name
        // leading the message.
        assertTrue(message((AlertDialog) ShadowDialog.getLatestDialog()).startsWith("Goal Alerts MM"));
        pressPositive();
        assertSms("8205", "ZGOAL");
        a.findViewById(R.id.send_unsubscribe_btn).performClick();
        pressPositive();
        assertSms("8205", "ZGOAL OFF");

        // a second opening starts no request threads of its own
        long dispatchers = dispatchers();
        Robolectric.buildActivity(SMSSubscribeActivity.class, instantIntent()).setup();
        assertEquals(dispatchers, dispatchers());
    }

    private static long dispatchers() {
        // Counts live threads that are Volley NetworkDispatchers; any newly started request queue
        // would add to this number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void withoutSmsPermissionItAsksAndSendsOnlyOnceGranted() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        SMSSubscribeActivity a = loaded(normalIntent());
        String[] sms = {Manifest.permission.SEND_SMS};

        a.findViewById(R.id.send_subscribe_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Subscribe asks with request code 1 and unsubscribe with 2, so the grant callback knows
        // which action to resume.
        assertEquals(1, asked.requestCode);
        a.onRequestPermissionsResult(1, sms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Unable to send SMS.", ShadowToast.getTextOfLatestToast());
        // A denial only shows a toast; the language dialog is never built, so the field stays
        // null.
        assertNull(a.languageDialog);

        a.findViewById(R.id.send_unsubscribe_btn).performClick();
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        a.onRequestPermissionsResult(2, sms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(a.languageDialog.isShowing());
        // The grant resumes the pending unsubscribe at its language dialog, and nothing is sent
        // until a language is picked.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        choose(a, R.id.zawgyi);
        assertSms("8205", "ZNEWS OFF");
    }

    @Test
    public void tryAgainAfterOfflineOrANetworkErrorLoadsTheListAndSendsNoSms() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
        // The port is kept so a server can come back where the activity already points, after
        // loading first fails for lack of network and then for lack of a server.
        int port = server.getPort();
        server.stop();
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored after the offline dialog.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        SMSSubscribeActivity a = Robolectric.buildActivity(SMSSubscribeActivity.class, normalIntent()).setup().get();
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please connect to internet and try again.", message(offline));
        shadowOf(cm).setActiveNetworkInfo(online);
        pressPositive();
        // Retrying now reaches the network but no server, so a different AlertDialog, the
        // network-error one, must replace the offline one.
        AppTestHost.await(() -> ShadowDialog.getLatestDialog() != offline && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("It seem like unknown network error has occurred.", message((AlertDialog) ShadowDialog.getLatestDialog()));

        server = StubServer.start(port, "stubs/server/data.json");
        pressPositive();
        AppTestHost.await(() -> a.servicesLoaded);
        // Neither retry sent an SMS; loading the list alone must not subscribe.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        a.findViewById(R.id.send_subscribe_btn).performClick();
        assertTrue(a.languageDialog.isShowing());
    }
}
