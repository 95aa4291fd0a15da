/*
 * Exercises the lucky draw screen against the server from AppTestHost. Each test grants
 * READ_PHONE_STATE and gives the telephony shadow a fixed device id, then fills the form through
 * fillForm and presses readyAndGetNow. The server's setNextDrawWin decides whether the next draw
 * wins. Its draws() list records each request with its reply, and the tests compare these with the
 * form fields and the scratch card text. Dialogs are answered through ShadowDialog, permission
 * results are delivered by calling onRequestPermissionsResult directly, and the main looper is
 * advanced 300 ms after each step.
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
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cooltechworks.views.ScratchTextView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {
    /**
     * The telephony shadow returns this as the device id; the first test expects it to be stored
     * under R.string.IMEI and sent as ime_code.
     */
    private static final String IMEI = "356938035643809";
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
        prefs = app.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // Granted before any screen is built, so LuckyDrawActivity can read the device id without
        // asking; the last test denies it to reach the refusal path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A fixed 300 ms on the main looper, enough in these tests for clicks, dialog changes and
     * posted layout to run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Province 4, age label 2, female, the first interests, the phone if asked for, the terms if accept. */
    private static void fillForm(LuckyDrawActivity a, int interests, boolean accept) {
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(3);
        ((ViewGroup) a.findViewById(R.id.swipeSelector)).getChildAt(2).performClick();
        a.findViewById(R.id.female).performClick();
        // Lets the interest grid lay out after the gender click, so
        // findViewHolderForAdapterPosition finds its rows.
        idle();
        RecyclerView grid = a.findViewById(R.id.interestRecyclerView);
        for (int i = 0; i < interests; i++) {
            // Selects interests by position, one tap each; the third test shows that four are too
            // few to submit.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            idle();
        }
        // The phone field only shows when no number is stored. The typed 9123456 comes back as
        // +9599123456 in the first test's dialog and OTP extras.
        if (a.findViewById(R.id.editPhone).getVisibility() == View.VISIBLE) {
            ((EditText) a.findViewById(R.id.editPhone)).setText("9123456");
        }
        if (accept) {
            // A click toggles the checkbox, so it is clicked only when accept is true and the form
            // starts unticked.
            a.findViewById(R.id.termCheckbox).performClick();
        }
        idle();
    }

    /**
     * button is a DialogInterface constant; the looper is advanced so the click handler and the
     * dismiss run.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog d) {
        // android.R.id.message is the message TextView inside the standard AlertDialog layout.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void awaitCard(LuckyDrawActivity a) {
        // The scratch layout turning visible is the sign that the draw reply has arrived and been
        // shown.
        AppTestHost.await(() -> a.findViewById(R.id.scratchLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aWinOpenedFromTheMessagesTabConfirmsThePhoneAndDialsTheTopUpCode() throws Exception {
        // Storing the server's draw number under the instant-win key makes HomeActivity show the
        // instant-win view on page 3, as the next assertion checks.
        prefs.edit().putInt(app.getString(R.string.instant_win_avail), server.drawNumber()).commit();
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        HomeActivity.viewPager.setCurrentItem(3);
        idle();
        assertEquals(View.VISIBLE, home.instantWinView.getVisibility());
        home.instantWinView.findViewById(R.id.luckyDraw).performClick();
        // The Intent is kept so LuckyDrawActivity can be launched by hand, then the application
        // queue is cleared so later reads see only the draw screen's own starts.
        Intent open = shadowOf(home).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        // Home is paused here and resumed at the end, which is when it is expected to hide the
        // instant-win view.
        homeController.pause();

        // The next draw request wins, so its reply carries a topup_code.
        server.setNextDrawWin(true);
        LuckyDrawActivity a = Robolectric.buildActivity(LuckyDrawActivity.class, open).setup().get();
        // The device id is stored while the screen is set up, before anything is submitted.
        assertEquals(IMEI, prefs.getString(app.getString(R.string.IMEI), null));
        fillForm(a, 5, true);
        a.findViewById(R.id.readyAndGetNow).performClick();
        // The confirmation shows the number built from the typed digits; its positive button opens
        // OTPActivity for a result.
        assertTrue(message(dialog()).contains("(+9599123456)"));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent otp = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(OTPActivity.class.getName(), otp.getComponent().getClassName());
        // receiveResult below hands back the verified PHONE as if the OTP screen had finished with
        // RESULT_OK, and only then is the draw sent.
        assertEquals("2", otp.getStringExtra(app.getString(R.string.OTPType)));
        assertEquals("+9599123456", otp.getStringExtra(app.getString(R.string.OTYAuto)));
        shadowOf(a).receiveResult(otp, LuckyDrawActivity.RESULT_OK, new Intent().putExtra("PHONE", "+9599123456"));
        awaitCard(a);

        // Index 0 is the only draw this test sends.
        JSONObject draw = server.draws().get(0);
        String code = draw.getJSONObject("reply").getString("topup_code");
        // The phone is sent without its leading + sign.
        assertEquals("9599123456", draw.getString("phone"));
        assertEquals(IMEI, draw.getString("ime_code"));
        assertEquals("FEMALE", draw.getString("gender"));
        assertEquals(a.regionNames[3], draw.getString("province"));
        // dob carries an age range label, not a date.
        assertEquals(a.ageRangeLabels[1], draw.getString("dob"));
        // The interests are joined with a comma and a newline, so splitting on that counts the
        // five chosen.
        assertEquals(5, draw.getString("interest").split(",\n").length);
        ScratchTextView card = a.findViewById(R.id.scratch_view);
        assertTrue(card.getText().toString().contains(code));
        // Once the card shows, the form's scroll view is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.scrollview).getVisibility());

        // getBill stays invisible until the card is revealed; after a loss it stays invisible even
        // once revealed.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.getBill).getVisibility());
        card.reveal();
        a.findViewById(R.id.getBill).performClick();
        // Request code 200 asks for CALL_PHONE. A granted result starts ACTION_CALL to the top-up
        // code, and a denied result falls back to ACTION_DIAL.
        assertEquals(200, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(200, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + code, call.getDataString());
        a.onRequestPermissionsResult(200, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());

        // With a won card, back first asks for confirmation, and only the positive button finishes
        // the screen.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        homeController.resume();
        // After the win, home hides the instant-win view when it resumes.
        assertEquals(View.GONE, home.instantWinView.getVisibility());
    }

    @Test
    public void aLossWithAStoredPhoneShowsTheMessageAndLeavesFreely() throws Exception {
        prefs.edit().putString(app.getString(R.string.PhoneNumber), "+9599876543").commit();
        // False makes the next draw a loss.
        server.setNextDrawWin(false);
        LuckyDrawActivity a = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        // A stored number hides the phone field, and the request sends that number without its +
        // sign.
        assertEquals(View.GONE, a.findViewById(R.id.editPhone).getVisibility());
        fillForm(a, 5, true);
        a.findViewById(R.id.readyAndGetNow).performClick();
        awaitCard(a);
        assertEquals("9599876543", server.draws().get(0).getString("phone"));
        ScratchTextView card = a.findViewById(R.id.scratch_view);
        assertTrue(card.getText().toString().startsWith("Sorry, no prize"));
        card.reveal();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.getBill).getVisibility());
        a.onBackPressed();
        // A loss lets back finish the screen at once, with no dialog.
        assertTrue(a.isFinishing());
    }

    @Test
    public void theDrawNeedsFiveInterestsAndTheTermsWhichOpen() {
        LuckyDrawActivity a = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        // With four interests canSubmit is false, so the click shows no dialog at all in this
        // test.
        fillForm(a, 4, true);
        assertFalse(LuckyDrawActivity.canSubmit());
        a.findViewById(R.id.readyAndGetNow).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        a = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        fillForm(a, 5, false);
        a.findViewById(R.id.readyAndGetNow).performClick();
        // Five interests without the terms ticked also show nothing; ticking the box then lets the
        // button open the confirmation.
        assertNull(ShadowDialog.getLatestDialog());
        a.findViewById(R.id.termCheckbox).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.readyAndGetNow).getVisibility());
        a.findViewById(R.id.readyAndGetNow).performClick();
        assertTrue(dialog().isShowing());

        TextView terms = a.findViewById(R.id.TOCLink);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class)[0].onClick(terms);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith("http"));
    }

    @Test
    public void offlineTheDrawOffersARetry() throws Exception {
        prefs.edit().putString(app.getString(R.string.PhoneNumber), "+9599876543").commit();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be put back after the offline attempt.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        LuckyDrawActivity a = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        fillForm(a, 5, true);
        a.findViewById(R.id.readyAndGetNow).performClick();
        // Offline, the click shows this dialog instead of sending; its positive button tries
        // again, this time with the network back.
        assertEquals("There is no internet connection available", message(dialog()));
        shadowOf(cm).setActiveNetworkInfo(network);
        server.setNextDrawWin(false);
        press(DialogInterface.BUTTON_POSITIVE);
        awaitCard(a);
        // Only the retry reached the server, because the offline press sent nothing.
        assertEquals(1, server.draws().size());
    }

    @Test
    public void aRefusedDeviceIdOrAFailedRequestIsToldAndNothingIsDrawn() {
        // With READ_PHONE_STATE denied, the screen asks for it with request code 1 on start; a
        // denied result ends in the toast and no draw.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LuckyDrawActivity a = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Unable to make lucky draw request.", ShadowToast.getTextOfLatestToast());

        prefs.edit().putString(app.getString(R.string.PhoneNumber), "+9599876543").commit();
        // With the server stopped, the request fails: the screen shows a toast beginning with this
        // text and keeps the card hidden.
        server.stop();
        // Granted again so the second screen reads the device id and gets as far as sending.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        a = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        fillForm(a, 5, true);
        a.findViewById(R.id.readyAndGetNow).performClick();
        AppTestHost.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Unable to request lucky draw"));
        assertEquals(View.GONE, a.findViewById(R.id.scratchLayout).getVisibility());
    }
}
