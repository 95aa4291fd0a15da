/*
 * Drives the trial button of SMSSubscribeActivity under Robolectric against a per-test StubServer,
 * then checks the trial request the server records and the alert the app shows. Each test sets the
 * granted permissions and the stored phone number in the "Pref" preferences before building the
 * activity. It then clicks btn_Trial, answers the language or confirm dialog, and calls answer to
 * wait on the main looper for the reply alert. Setup starts the server, runs the introduction so
 * the app holds its settings, and fakes the device id the request carries; teardown stops the
 * server.
 */
package com.selmetor.shwemyanmar.Activity;

import static com.selmetor.shwemyanmar.Activity.SmsSubscribeTest.choose;
import static com.selmetor.shwemyanmar.Activity.SmsSubscribeTest.instantIntent;
import static com.selmetor.shwemyanmar.Activity.SmsSubscribeTest.loaded;
import static com.selmetor.shwemyanmar.Activity.SmsSubscribeTest.message;
import static com.selmetor.shwemyanmar.Activity.SmsSubscribeTest.normalIntent;
import static com.selmetor.shwemyanmar.Activity.SmsSubscribeTest.pressPositive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;

import com.selmetor.shwemyanmar.AppTestHost;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrialTest {
    /**
     * Device id reported by the shadow TelephonyManager; the tests expect it back in prefs under
     * R.string.IMEI and as ime_code in the recorded trial.
     */
    private static final String IMEI = "356938035643809";
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same file the app writes, since the tests read the device id the app stored here.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("Pref", 0);

    @Before
    public void start() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
        // Set before any activity is built, so the trial click can read this id and store it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the answer alert of the trial request and returns its text. */
    private String answer(AlertDialog before) {
        // The reply comes from another thread, so await idles the main looper until a new, showing
        // AlertDialog is on top. Comparing against before skips the dialog that was already there,
        // such as the language dialog or an earlier answer.
        AppTestHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return message((AlertDialog) ShadowDialog.getLatestDialog());
    }

    @Test
    public void trialWithAStoredPhoneRequestsTheChosenGroupAndShowsTheAnswer() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        prefs.edit().putString(app.getString(R.string.PhoneNumber), "+959250000009").commit();
        SMSSubscribeActivity a = loaded(normalIntent());

        a.findViewById(R.id.btn_Trial).performClick();
        // With both permissions granted, the click stores the device id at once, before any dialog
        // is answered.
        assertEquals(IMEI, prefs.getString(app.getString(R.string.IMEI), null));
        choose(a, R.id.zawgyi);
        String granted = answer(a.languageDialog);
        JSONObject trial = server.trials().get(0);
        // In normal mode zawgyi sends group 101 here, while unicode sends 102 in the next test.
        assertEquals("101", trial.optString("groupid"));
        // The stored number reaches the server without its leading plus sign.
        assertEquals("959250000009", trial.optString("phone"));
        assertEquals(IMEI, trial.optString("ime_code"));
        assertTrue(granted.startsWith("\u1021\u1001\u1019\u1032\u1037"));

        // Kept so the second wait does not return this same answer again.
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btn_Trial).performClick();
        choose(a, R.id.zawgyi);
        // A second trial from the same phone and device gets the server's already-used text
        // instead of the grant.
        assertEquals("You have already used the free trial of this service.", answer(first));
    }

    @Test
    public void withoutPhoneStateItAsksThenStoresTheDeviceIdAndRegistersThePhoneFirst() {
        // Only READ_PHONE_STATE is denied, yet the click asks for both permissions under request
        // code 3.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SMSSubscribeActivity a = loaded(normalIntent());
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS};

        a.findViewById(R.id.btn_Trial).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        // The permission result is delivered by hand; with both denied the activity only toasts
        // and sends nothing.
        a.onRequestPermissionsResult(3, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Cannot request trial.", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(asked);
        // The shadow grants the permissions first, so the activity can read the device id while
        // handling this granted result.
        a.onRequestPermissionsResult(3, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(IMEI, prefs.getString(app.getString(R.string.IMEI), null));
        // With no phone number stored, the trial first starts OTPActivity for a result, with
        // OTPType "1".
        ShadowActivity.IntentForResult otp = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(OTPActivity.class.getName(), otp.intent.getComponent().getClassName());
        assertEquals("1", otp.intent.getStringExtra(app.getString(R.string.OTPType)));

        // OTPActivity stores the number and answers RESULT_OK; the trial dialog follows.
        prefs.edit().putString(app.getString(R.string.PhoneNumber), "+959250000008").commit();
        // The language dialog opens only once RESULT_OK comes back from the OTP screen.
        shadowOf(a).receiveResult(otp.intent, Activity.RESULT_OK, new Intent().putExtra("PHONE", "+959250000008"));
        assertTrue(a.languageDialog.isShowing());
        choose(a, R.id.unicode);
        answer(a.languageDialog);
        assertEquals("102", server.trials().get(0).optString("groupid"));
        assertEquals("959250000008", server.trials().get(0).optString("phone"));
    }

    @Test
    public void instantModeTrialsTheItemsGroupAndNeedsTheNetwork() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        prefs.edit().putString(app.getString(R.string.PhoneNumber), "+959250000007").commit();
        // Unlike loaded, this builds from instantIntent with a plain setup.
        SMSSubscribeActivity a = Robolectric.buildActivity(SMSSubscribeActivity.class, instantIntent()).setup().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Saved so the real network state can be restored after the offline check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.btn_Trial).performClick();
        assertEquals("There is no internet connection available. Try again later.",
                message((AlertDialog) ShadowDialog.getLatestDialog()));
        // Offline, the click stops before the device id is stored.
        assertNull(prefs.getString(app.getString(R.string.IMEI), null));
        shadowOf(cm).setActiveNetworkInfo(online);

        a.findViewById(R.id.btn_Trial).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message(confirm).contains("Goal Alerts MM"));
        // In instant mode a confirm dialog naming the item replaces the language choice, and the
        // positive button requests the item's group, 201.
        pressPositive();
        answer(confirm);
        assertEquals("201", server.trials().get(0).optString("groupid"));
    }
}
