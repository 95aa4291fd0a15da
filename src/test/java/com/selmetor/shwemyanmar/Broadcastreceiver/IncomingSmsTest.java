/*
 * Drives the app's SMS receiver under Robolectric with hand-built SMS broadcasts and checks what
 * it starts: the OTP screen's filled-in code and result, or a VASConfirmDialog whose TYPE and text
 * depend on the sender and body. septets and pdu build raw SMS-DELIVER bytes, receive wraps them
 * in an SMS_RECEIVED intent and runs the main looper, and dialogFor reads back the next activity
 * started. Each test starts BackgroundService by hand before sending, since the receiver is
 * registered there.
 */
package com.selmetor.shwemyanmar.Broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selmetor.shwemyanmar.Activity.OTPActivity;
import com.selmetor.shwemyanmar.Activity.VASConfirmDialog;
import com.selmetor.shwemyanmar.AppTestHost;
import com.selmetor.shwemyanmar.ContactsDbHelper;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.stubserver.StubServer;
import com.selmetor.shwemyanmar.util.PreliminaryGuide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
        // Anything already recorded as started is dropped, so getNextStartedActivity later sees
        // only what an SMS started.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** GSM 7-bit packing of ASCII text (no '@', '$', '_'). */
    private static byte[] septets(String text) {
        // Seven bits per character, rounded up to whole bytes: 8 characters give (56+7)/8 = 7
        // bytes, 3 give (21+7)/8 = 3.
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            // Character i starts at bit 7i; its low bits go into byte bit/8 shifted up by bit%8,
            // and the compound |= drops whatever overflows that byte.
            int bit = i * 7;
            out[bit / 8] |= text.charAt(i) << (bit % 8);
            // At a bit offset of 0 or 1 all seven bits fit; from 2 up they spill, e.g. i=1 sits at
            // bit 7, so one bit lands in byte 0 and the other six, shifted down by 1, start byte
            // 1.
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= text.charAt(i) >> (8 - bit % 8);
            }
        }
        return out;
    }

    /** An SMS-DELIVER PDU (3GPP TS 23.040) from a numeric or alphanumeric sender, 7-bit text. */
    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        // First octet: message type SMS-DELIVER (low bits 00) with bit 2 (TP-MMS) set, meaning no
        // more messages are waiting.
        pdu.write(0x04);
        boolean numeric = from.matches("\\d+");
        byte[] address = septets(from);
        if (numeric) {
            // Digits are packed as swapped semi-octets, padded with F when the count is odd:
            // "8205" gives 0x28 0x50, "12345" gives 0x21 0x43 0xF5.
            String digits = from.length() % 2 == 0 ? from : from + "F";
            address = new byte[digits.length() / 2];
            for (int i = 0; i < address.length; i++) {
                address[i] = (byte) (Character.digit(digits.charAt(2 * i + 1), 16) << 4 | Character.digit(digits.charAt(2 * i), 16));
            }
        }
        // The length counts semi-octets: the digit count for a number, ceil(7n/4) for packed text,
        // e.g. "MusicBox" gives (56+3)/4 = 14, matching its 7 packed bytes.
        pdu.write(numeric ? from.length() : (from.length() * 7 + 3) / 4);
        // 0x81 marks an unknown-type ISDN number, 0xD0 an alphanumeric name in the GSM 7-bit
        // alphabet.
        pdu.write(numeric ? 0x81 : 0xD0);
        pdu.write(address, 0, address.length);
        // Protocol identifier 0, data coding scheme 0 (GSM 7-bit default alphabet), then a fixed
        // seven-byte service-centre timestamp.
        pdu.write(new byte[]{0, 0, 0x52, 0x10, 0x10, 0, 0, 0, 0}, 0, 9);
        pdu.write(text.length());
        byte[] body = septets(text);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    /**
     * Robolectric queues broadcast delivery on the main looper, so idle() runs the receiver, and
     * any activity it starts, before the caller looks.
     */
    private void receive(String from, String text) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{pdu(from, text)});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The VASConfirmDialog the SMS opened: TYPE and the SMSType text. */
    private String dialogFor(String from, String text) {
        receive(from, text);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null means the receiver started nothing, which tests check with assertNull.
        if (next == null) {
            return null;
        }
        assertEquals(VASConfirmDialog.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // An absent extra would print as "null", so an expected "2:" means SMSType was an empty
        // string.
        return next.getStringExtra("TYPE") + ":" + next.getStringExtra(app.getString(R.string.SMSType));
    }

    @Test
    public void otpCodeBySmsIsFilledInAndReturnsThePhone() {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        // As LuckyDraw's OtpAutoClickListener opens it: type "2" skips the number step.
        Intent open = new Intent(app, OTPActivity.class)
                .putExtra(app.getString(R.string.OTPType), "2").putExtra(app.getString(R.string.OTYAuto), "+959912345678");
        Activity otp = Robolectric.buildActivity(OTPActivity.class, open).setup().get();
        // A first start: the main screen never ran, the OTP screen starts the service that registers the receiver.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and started with no flags and start id 1.
        Robolectric.buildService(BackgroundService.class, service).create().startCommand(0, 1);
        // The code goes out through the stub server; the test waits for it and replays that exact
        // text as an incoming SMS from the server's sender.
        AppTestHost.await(() -> server.lastSmsTo("+959912345678") != null);
        String text = server.lastSmsTo("+959912345678");
        receive(server.smsSender(), text);
        // The field holding the end of that SMS shows the code was taken from its tail.
        assertTrue(text.endsWith(((TextView) otp.findViewById(R.id.validationEditText)).getText().toString()));
        assertTrue(otp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        assertEquals("+959912345678", shadowOf(otp).getResultIntent().getStringExtra("PHONE"));
        assertEquals("+959912345678", app.getSharedPreferences("Pref", 0).getString("PhoneNumber", null));
        // the code goes to this app alone
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.shwemyanmar.android.USER_ACTION".equals(sent.getAction())) {
                assertEquals(app.getPackageName(), sent.getPackage());
            }
        }
    }

    @Test
    public void eachOperatorTextOpensItsDialogType() {
        // BackgroundService registers the receiver; HomeActivity starts it.
        Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
        String regM = "Congratulations! You have successfully subscribed to MPT's Caller Ring Back Tone!";
        // Each known text from 8205 or 7979 picks a TYPE; all but the thank-you text (TYPE 2,
        // empty) also pass the SMS itself as the dialog text.
        assertEquals("2:", dialogFor("8205", "Thank you for using ShweMyanmar Service"));
        assertEquals("regM:" + regM, dialogFor("8205", regM));
        assertEquals("regD:Your CRBT Service subscription request has been accepted.",
                dialogFor("7979", "Your CRBT Service subscription request has been accepted."));
        assertEquals("buy:Tune 12 will be charged for this tune", dialogFor("7979", "Tune 12 will be charged for this tune"));
        assertEquals("unr:Your request for unregistering CRBT service has been accepted.",
                dialogFor("7979", "Your request for unregistering CRBT service has been accepted."));
        assertEquals("mylib:You have 3 ringtone(s)", dialogFor("7979", "You have 3 ringtone(s)"));
        assertEquals("delete:Tune 12 has been deleted", dialogFor("8205", "Tune 12 has been deleted"));

        // A music provider's reply header, stored by HomeActivity as a contact.
        new ContactsDbHelper(app).insertContact("MusicBox", app.getString(R.string.music_provider));
        assertEquals("3:Thank you,please download at x", dialogFor("MusicBox", "Thank you,please download at x"));

        // The providers the app stores (SMSSubscribeActivity, HomeActivity) replace 8205 and 7979.
        PreliminaryGuide vas = new PreliminaryGuide(app);
        vas.prefKey = PreliminaryGuide.PRIMARY_SENDER_KEY;
        vas.setValue("8300");
        PreliminaryGuide crbt = new PreliminaryGuide(app);
        crbt.prefKey = PreliminaryGuide.SECONDARY_SENDER_KEY;
        crbt.setValue("7900");
        assertEquals("2:", dialogFor("8300", "Thank you for using ShweMyanmar Service"));
        assertEquals("unr:Your request for unregistering CRBT service has been accepted.",
                dialogFor("7900", "Your request for unregistering CRBT service has been accepted."));
        // Once 8300 is stored, the default 8205 no longer counts and the same text opens nothing.
        assertNull(dialogFor("8205", "Thank you for using ShweMyanmar Service"));
    }

    @Test
    public void aShortCodeOfferIsParsedIntoTextCostKeywordAndNumber() {
        // BackgroundService registers the receiver; HomeActivity starts it.
        Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
        // Expected split: the words between "To subscribe " and "?" are the type, the cost runs up
        // to "will be charged" keeping its trailing space, the word after "sms" is the keyword and
        // the digits after "to" the destination.
        receive("1234", "To subscribe Daily Jokes?100Ks/month will be charged. Please sms ON to 8206");
        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals("1", offer.getStringExtra("TYPE"));
        assertEquals("Daily Jokes", offer.getStringExtra(app.getString(R.string.SMSType)));
        assertEquals("100Ks/month ", offer.getStringExtra(app.getString(R.string.SMSCost)));
        assertEquals("ON", offer.getStringExtra(app.getString(R.string.SMSKeyword)));
        assertEquals("8206", offer.getStringExtra(app.getString(R.string.SMSDestination)));
        // Without a number after "to" there is nothing to send to.
        assertNull(dialogFor("1234", "To subscribe Daily Jokes?100Ks/month will be charged. Please sms ON to"));
        // The same offer from the five-digit 12345 opens nothing, while 1234 did.
        assertNull(dialogFor("12345", "To subscribe Daily Jokes?100Ks/month will be charged. Please sms ON to 8206"));
    }
}
