/*
 * Walks registration from the introduction slider's Register button into OTPActivity, against a
 * StubServer that is started before and stopped after each test and records the SMS it sends per
 * number. openFromRegister builds both screens and keeps the started intent in opened, so a test
 * can hand OTPActivity's result back to the slider. requestCode types the local part, confirms the
 * number and reads the code back out of the recorded SMS. The second test covers a too-short
 * number, a wrong code, the delayed resend button, the back button and a missing network.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.selmetor.shwemyanmar.AppTestHost;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OtpRegistrationTest {
    /**
     * Full international form; requestCode types it without its first four characters, yet the
     * confirmation dialog must quote the whole value, so the activity adds the prefix itself.
     */
    private static final String PHONE = "+959912345678";
    private StubServer server;
    private IntroductionSliderActivity intro;
    private ShadowActivity.IntentForResult opened;

    @Before
    public void startServer() throws Exception {
        server = AppTestHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The introduction's Register button, as on a first start. */
    private OTPActivity openFromRegister() {
        intro = Robolectric.buildActivity(IntroductionSliderActivity.class).setup().get();
        intro.viewPager.setCurrentItem(4);
        intro.registerButton.performClick();
        // The slider starts OTPActivity for a result; the intent and request code are kept so the
        // result can be replayed later.
        opened = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(1, opened.requestCode);
        return Robolectric.buildActivity(OTPActivity.class, opened.intent).setup().get();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Types the number, confirms, and waits for the operator's SMS; returns the code it carries. */
    private String requestCode(OTPActivity otp) {
        otp.phoneEditText.setText(PHONE.substring(4));
        otp.findViewById(R.id.btn_PhoneNo).performClick();
        assertTrue(dialogMessage().contains("(" + PHONE + ")"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the latest dialog to close before reading the confirmation text and the
        // server's SMS log.
        AppTestHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) otp.findViewById(R.id.confirmationTxt)).getText().toString().contains(PHONE));
        // Keeps only the digits, so an SMS of "Your verification code is 4821" yields "4821".
        return server.lastSmsTo(PHONE).replaceAll("\\D", "");
    }

    @Test
    public void registerByTypedCodeStoresThePhoneAndOpensHome() {
        OTPActivity otp = openFromRegister();
        assertEquals(View.GONE, otp.findViewById(R.id.validationLayout).getVisibility());
        String code = requestCode(otp);
        assertEquals(View.VISIBLE, otp.findViewById(R.id.validationLayout).getVisibility());

        otp.validationEditText.setText(code);
        otp.findViewById(R.id.btn_Validate).performClick();
        assertTrue(otp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        Intent result = shadowOf(otp).getResultIntent();
        assertEquals(PHONE, result.getStringExtra("PHONE"));
        assertEquals(PHONE, otp.getSharedPreferences("Pref", 0).getString("PhoneNumber", null));

        // Handing the result back with the original intent makes the slider react as on a real
        // return: it starts HomeActivity and finishes.
        shadowOf(intro).receiveResult(opened.intent, Activity.RESULT_OK, result);
        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void shortNumberWrongCodeResendBackAndNoNetwork() {
        OTPActivity otp = openFromRegister();
        otp.phoneEditText.setText("12345");
        otp.findViewById(R.id.btn_PhoneNo).performClick();
        // A five-digit number brings up this dialog, and the number entry stays on screen.
        assertTrue(dialogMessage().startsWith("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039 \u1011\u100a\u1039\u1037"));
        assertEquals(View.VISIBLE, otp.findViewById(R.id.phoneNumberLayout).getVisibility());

        String code = requestCode(otp);
        // Chooses a code that always differs from the served one: 1001 if the SMS carried 1000,
        // else 1000.
        otp.validationEditText.setText(code.equals("1000") ? "1001" : "1000");
        otp.findViewById(R.id.btn_Validate).performClick();
        assertEquals("Wrong code .. please type correctly", ShadowToast.getTextOfLatestToast());
        assertFalse(otp.isFinishing());

        assertEquals(View.GONE, otp.findViewById(R.id.btnResend).getVisibility());
        // The resend button is hidden at first and shows once ten seconds of main-looper time have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, otp.findViewById(R.id.btnResend).getVisibility());
        otp.findViewById(R.id.btnResend).performClick();
        AppTestHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The resent SMS carries otp.otpCode, so that field holds the code last sent.
        assertEquals("Your verification code is " + otp.otpCode, server.lastSmsTo(PHONE));

        otp.findViewById(R.id.btnBack).performClick();
        assertEquals(View.VISIBLE, otp.findViewById(R.id.phoneNumberLayout).getVisibility());
        assertEquals(View.GONE, otp.findViewById(R.id.validationLayout).getVisibility());

        shadowOf((ConnectivityManager) otp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        otp.findViewById(R.id.btn_PhoneNo).performClick();
        assertEquals("There is no internet connection available. Try again later.", dialogMessage());
        // Dismissing first makes the next dialogMessage, which asserts that the dialog is showing,
        // pass only if Resend opens a dialog of its own.
        ShadowDialog.getLatestDialog().dismiss();
        otp.findViewById(R.id.btnResend).performClick();
        assertEquals("There is no internet connection available. Try again later.", dialogMessage());
    }
}
