/*
 * Robolectric test of the tone buy screen opened from a single-tone banner link, whose '|'
 * separated fields carry the song, the singer, the file address, the code and the price. It checks
 * the text the screen shows and toggles preview playback twice. It then sends the purchase SMS
 * once after a permission grant and once with the permission already held, and finally checks that
 * destroying the screen ends the player.
 */
package com.selmetor.shwemyanmar.Activity;

import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.confirmSms;
import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.grantAndConfirmSms;
import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.tap;
import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.media.MediaPlayer;

import com.selmetor.shwemyanmar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CrbtSongBuyTest {
    @Test
    public void toneBannerShowsTheTonePlaysItAndBuysItWithBuyAndCodeTo7979() {
        // Every source reports a 60000 ms duration and no preparation delay, so the shadow player
        // can prepare and start as soon as the file address is set.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<CRBTSongBuyActivity> screen = Robolectric.buildActivity(CRBTSongBuyActivity.class, MusicSearchTest.deepLink(
                "CRBT|SINGLE|Loud Heart|Loud Heart ZG|Loud Heart UN|Iron Cross|Iron Cross ZG|Iron Cross UN|http://127.0.0.1:1/files/tone14.mp3|5504|400"))
                .setup();
        CRBTSongBuyActivity activity = screen.get();
        // NO_ALBUM stands in the album view because the link carries no album, and the price view
        // adds a fixed suffix after 400.
        assertEquals("Loud Heart ZG|Iron Cross ZG|NO_ALBUM|5504|400 \u1000\u103a\u1015\u1039", text(activity, R.id.songName) + "|"
                + text(activity, R.id.artist) + "|" + text(activity, R.id.album) + "|" + text(activity, R.id.code) + "|" + text(activity, R.id.price));

        tap(activity.findViewById(R.id.playBtn));
        assertTrue(activity.mediaPlayer.isPlaying());
        tap(activity.findViewById(R.id.playBtn));
        assertFalse(activity.mediaPlayer.isPlaying());

        // Without SEND_SMS the permission is asked first; the grant opens the confirmation.
        tap(activity.findViewById(R.id.buyNowBtn));
        assertEquals("7979:buy 5504", grantAndConfirmSms(activity));
        // The permission is held now, so this tap goes straight to the confirmation and sends the
        // same buy text.
        tap(activity.findViewById(R.id.buyNowBtn));
        assertEquals("7979:buy 5504", confirmSms());
        // The player is kept in a local variable, so the state check after destroy reads the same
        // object even if the activity replaces or clears its field.
        MediaPlayer player = activity.mediaPlayer;
        screen.pause().stop().destroy();
        // END is the state a MediaPlayer enters after release(), so destroy released the player
        // rather than only stopping it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
