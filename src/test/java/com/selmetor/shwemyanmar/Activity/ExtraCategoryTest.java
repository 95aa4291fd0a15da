/*
 * Robolectric tests of the screen that lists either the short codes (TYPE 2) or the phone's
 * subscribed services (TYPE 1). Each test starts the screen through open, the way the home
 * screen's rows start it, and runs against a StubServer restarted per test. Rows are read after
 * row forces a fixed-size layout. SMS effects are read through the shadow SmsManager, whose last
 * message start clears so that each test sees only its own. The services list also covers the
 * permission request on unsubscribe and the registration offer shown when no phone number is
 * stored.
 */
package com.selmetor.shwemyanmar.Activity;

import static com.selmetor.shwemyanmar.Activity.SmsSubscribeTest.assertSms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ExtraCategoryTest {
    private StubServer server;
    /**
     * The same application and "Pref" preferences file the app uses, so the tests can seed the
     * stored phone number and read back the cached short codes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("Pref", 0);

    @Before
    public void start() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The Intent the home screen's extra-category rows build. */
    private ExtraCategoryActivity open(int type) {
        return Robolectric.buildActivity(ExtraCategoryActivity.class,
                new Intent(app, ExtraCategoryActivity.class).putExtra("TYPE", type)).setup().get();
    }

    private static View row(ExtraCategoryActivity a, int position) {
        return row((RecyclerView) a.findViewById(R.id.recyclerView), position);
    }

    /** Lays the list out and returns the row at position. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView only binds holders for rows that fit after layout, so the list is
        // measured and laid out at 480 by 1600 first; a position beyond what fits has no holder,
        // and reading its itemView throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void unsubscribe(ExtraCategoryActivity a, int position) {
        row(a, position).findViewById(R.id.btn_unsubscribe).performClick();
        // Advancing the main looper by 300 ms runs what the click posted, including anything
        // delayed up to that long, before the SMS is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void shortCodesAreListedAndCached() {
        ExtraCategoryActivity a = open(2);
        AppTestHost.await(() -> a.shortCodes.size() == 3);
        assertEquals("8205", text(row(a, 0), R.id.name));
        assertEquals("Caller ring back tones", text(row(a, 1), R.id.detail));
        // The codes are also saved in preferences under the short_code string key; a missing entry
        // reads as "" and fails the check.
        assertTrue(prefs.getString(app.getString(R.string.short_code), "").contains("7979"));
    }

    @Test
    public void myServicesListsThePhonesServicesAndUnsubscribesByTheirOffKeyword() {
        // With a stored number and SEND_SMS granted, the first unsubscribe sends its text at once.
        prefs.edit().putString(app.getString(R.string.PhoneNumber), "+959250000001").commit();
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        ExtraCategoryActivity a = open(1);
        AppTestHost.await(() -> a.myServices.size() == 2);
        // The expected start is local midnight twenty days back; SimpleDateFormat uses the default
        // locale, so the month abbreviation follows that locale too.
        Date start = Date.from(LocalDate.now().minusDays(20).atStartOfDay(ZoneId.systemDefault()).toInstant());
        assertEquals("Daily News", text(row(a, 0), R.id.name));
        assertEquals("Service Start Date - " + new SimpleDateFormat("dd MMM yyyy").format(start), text(row(a, 0), R.id.date));
        assertEquals("Service Start Date - UNLIMITED", text(row(a, 1), R.id.date));

        unsubscribe(a, 0);
        assertSms("8205", "ZNEWS OFF");

        // Without SEND_SMS the tap asks (code 100); a denial sends nothing, a grant sends the text.
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        unsubscribe(a, 1);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        // Passing the grant back with the same code and permissions is what sends the second row's
        // pending off text.
        a.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSms("8205", "ZGOAL OFF");
    }

    @Test
    public void myServicesWithoutAPhoneOffersRegistrationThenShowsAnEmptyList() {
        // With no stored number, opening the services list shows an offer dialog, and declining it
        // finishes the activity.
        ExtraCategoryActivity declined = open(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(declined.isFinishing());

        ExtraCategoryActivity a = open(1);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting starts OTPActivity for a result with request code 0, so the reply below
        // reaches the activity's onActivityResult with that code.
        ShadowActivity.IntentForResult otp = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(OTPActivity.class.getName(), otp.intent.getComponent().getClassName());
        assertEquals(0, otp.requestCode);

        // A number with no subscriptions: the request needs the stored number, user and password.
        prefs.edit().putString(app.getString(R.string.PhoneNumber), "+959250000002").commit();
        shadowOf(a).receiveResult(otp.intent, Activity.RESULT_OK, new Intent().putExtra("PHONE", "+959250000002"));
        // A number with no services shows only the noService view, which await polls until it is
        // visible.
        AppTestHost.await(() -> a.findViewById(R.id.noService).getVisibility() == View.VISIBLE);
    }
}
