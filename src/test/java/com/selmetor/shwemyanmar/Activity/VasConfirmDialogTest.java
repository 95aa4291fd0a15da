/*
 * Builds VASConfirmDialog from the Intent extras for type, message, cost, keyword and destination,
 * then checks what each type shows and what its buttons do. Type "1" is an offer whose send button
 * texts the keyword to the destination and whose cancel button sends nothing. Types "2" and "buy"
 * are notices with only an OK button, and "3" opens a download link found in the message. The
 * @Before clears the shadow SmsManager's last sent message so each test sees only its own SMS.
 */
package com.selmetor.shwemyanmar.Activity;

import static com.selmetor.shwemyanmar.Activity.SmsSubscribeTest.assertSms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.selmetor.shwemyanmar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VasConfirmDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearSms() {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    /** The Intent IncomingSmsReceiver.launchConfirmDialog builds. */
    private VASConfirmDialog open(String type, String message, String cost, String keyword, String dest) {
        Intent intent = new Intent(app, VASConfirmDialog.class).putExtra("TYPE", type)
                .putExtra(app.getString(R.string.SMSType), message).putExtra(app.getString(R.string.SMSKeyword), keyword)
                .putExtra(app.getString(R.string.SMSDestination), dest).putExtra(app.getString(R.string.SMSCost), cost)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(VASConfirmDialog.class, intent).setup().get();
    }

    private static String text(VASConfirmDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void anOfferIsConfirmedBySendingItsKeywordToItsNumber() {
        // The cost " 1500/month " is added after the message with its "/month" part cut off,
        // leaving "1500 " in the description.
        VASConfirmDialog offer = open("1", "Daily News ", " 1500/month ", "ZNEWS", "8205");
        assertTrue(text(offer, R.id.descTxt).startsWith("Daily News "));
        assertTrue(text(offer, R.id.descTxt).contains("1500 "));
        assertFalse(text(offer, R.id.descTxt).contains("/month"));
        // Tapping the overlay outside the card must not close an offer.
        offer.findViewById(R.id.backgroundOverlay).performClick();
        assertFalse(offer.isFinishing());
        offer.findViewById(R.id.btn_send).performClick();
        assertSms("8205", "ZNEWS");
        assertTrue(offer.isFinishing());

        // Cleared so the null check below proves that cancel sent nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        // An offer SMS without "?" comes with no cost.
        VASConfirmDialog declined = open("1", "Weather 1000/month ", null, "ZWTHR", "8206");
        assertTrue(text(declined, R.id.descTxt).startsWith("Weather 1000/month "));
        declined.findViewById(R.id.btn_cancel).performClick();
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void noticesCloseWithTheirOkButton() {
        // Even with every extra empty, type "2" gets the fixed app title.
        VASConfirmDialog thanks = open("2", "", "", "", "");
        assertEquals("Shwe Myanmar", text(thanks, R.id.title));
        // The message is shown as HTML, so the bold tags drop out of the description, and the
        // title carries the tune name.
        VASConfirmDialog bought = open("buy", "You will be charged for this tune <b>Song</b>", "", "", "");
        assertEquals("CRBT Song Buy", text(bought, R.id.title));
        assertEquals("You will be charged for this tune Song", text(bought, R.id.descTxt));
        for (VASConfirmDialog notice : new VASConfirmDialog[]{thanks, bought}) {
            // Notices hide cancel, so send is the only button that closes them.
            assertEquals(View.GONE, notice.findViewById(R.id.btn_cancel).getVisibility());
            notice.findViewById(R.id.btn_send).performClick();
            assertTrue(notice.isFinishing());
        }
    }

    @Test
    public void aDownloadSmsOpensItsLinkOrSaysThatThereIsNone() {
        VASConfirmDialog store = open("3", "Thank you,please download the song in chrome browser at www.example.com/s/1.mp3", "", "", "");
        assertEquals("Shwe Myanmar", text(store, R.id.title));
        store.findViewById(R.id.btn_send).performClick();
        Intent view = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link found in the message is opened with an http scheme put in front of it.
        assertEquals("http://www.example.com/s/1.mp3", view.getDataString());
        assertTrue(store.isFinishing());

        VASConfirmDialog bare = open("3", "Thank you,please download the song", "", "", "");
        bare.findViewById(R.id.btn_send).performClick();
        // Without a link the dialog shows a toast, starts no activity and still finishes.
        assertEquals("Download link is not included!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bare).getNextStartedActivity());
        assertTrue(bare.isFinishing());
    }
}
