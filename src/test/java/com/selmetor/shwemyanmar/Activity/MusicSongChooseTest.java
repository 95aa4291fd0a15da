/*
 * Drives MusicSongChooseActivity from a deep-link intent whose pipe-separated fields describe one
 * song, then checks the banner text, play and pause, the purchase SMS, and that destroying the
 * screen releases the player. The genre list and selected genre code are static fields of
 * HomeActivity, so the test fills them before building the screen and tearDown resets them. setUp
 * gives the shadow media player a known length so playback can start without real media.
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

import android.content.Intent;
import android.media.MediaPlayer;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.model.ProviderItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicSongChooseTest {
    @Before
    public void setUp() {
        // Each source gets a 60000 ms length and a 0 ms preparation delay, so preparing completes
        // without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        HomeActivity.musicGenres.clear();
        HomeActivity.selectedGenreCode = "";
    }


    @Test
    public void songBannerShowsTheSongPlaysItAndBuysItFromTheSelectedGenresNumber() {
        // The home screen's genre list, with "Classic" selected (as its genre dialog leaves it).
        ProviderItem pop = new ProviderItem();
        pop.phone = "8204";
        pop.smsInt = "DL";
        ProviderItem classic = new ProviderItem();
        classic.phone = "8206";
        classic.smsInt = "GET";
        HomeActivity.musicGenres.clear();
        HomeActivity.musicGenres.add(pop);
        HomeActivity.musicGenres.add(classic);
        // Matches classic.phone, so the purchase at the end uses classic's number and its GET
        // keyword, not pop's.
        HomeActivity.selectedGenreCode = "8206";
        // The banner check below shows the field order after MUSIC and SINGLE: name, artist,
        // stream location, album, code and price, with the price shown followed by a suffix.
        Intent intent = MusicSearchTest.deepLink("MUSIC|SINGLE|Harp Tune|Saw Lay|http://127.0.0.1:1/files/song7.mp3|Harp|2001|150");
        ActivityController<MusicSongChooseActivity> screen = Robolectric.buildActivity(MusicSongChooseActivity.class, intent).setup();
        MusicSongChooseActivity activity = screen.get();
        MediaPlayer first = activity.mediaPlayer;
        assertEquals("Harp Tune|Saw Lay|Harp|2001|150 \u1000\u103a\u1015\u1039", text(activity, R.id.songName) + "|"
                + text(activity, R.id.artist) + "|" + text(activity, R.id.album) + "|" + text(activity, R.id.code) + "|" + text(activity, R.id.price));

        tap(activity.findViewById(R.id.playBtn));
        assertTrue(activity.mediaPlayer.isPlaying());
        // The first tap releases the player made at setup, putting it in END, and plays a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        tap(activity.findViewById(R.id.playBtn));
        assertFalse(activity.mediaPlayer.isPlaying());

        // Without SEND_SMS the permission is asked first; the grant opens the confirmation.
        tap(activity.findViewById(R.id.buyNowBtn));
        // The result reads number:text, here classic.phone, then classic.smsInt followed by the
        // song code 2001.
        assertEquals("8206:GET 2001", grantAndConfirmSms(activity));
        // The permission is held now, so this second purchase goes straight to the confirmation.
        tap(activity.findViewById(R.id.buyNowBtn));
        assertEquals("8206:GET 2001", confirmSms());
        MediaPlayer player = activity.mediaPlayer;
        // Destroying the screen must release the player in use at that moment, not just the first
        // one.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
