/*
 * Robolectric tests of the CRBT artist screen opened through a deep link. setUp waits until four
 * artists and four songs have loaded from the stub server. The tests then page both lists to their
 * ends and filter them by search text. They also drive preview playback and SMS purchases through
 * helpers shared with MusicSearchTest.
 */
package com.selmetor.shwemyanmar.Activity;

import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.confirmSms;
import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.deepLink;
import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.grantAndConfirmSms;
import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.idle;
import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.row;
import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.settle;
import static com.selmetor.shwemyanmar.Activity.MusicSearchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.selmetor.shwemyanmar.AppTestHost;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.model.CrbtSong;
import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrbtArtistTest {
    private StubServer server;
    private CRBTArtistActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
        // Every media source reports a 60000 ms duration and no preparation delay, so the shadow
        // player can prepare and play any song path.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // playingPosition is static, so it is reset here to keep an earlier test's value from
        // carrying over.
        CRBTArtistActivity.playingPosition = -1;
        Intent intent = deepLink("CRBT|ARTIST");
        // Confirms that the deep link sets QUERY to an empty string rather than leaving it out.
        assertEquals("", intent.getStringExtra("QUERY"));
        // Both lists are static, and loading counts as done once each holds its first four
        // entries.
        activity = MusicSearchTest.startLoaded(CRBTArtistActivity.class, intent,
                () -> CRBTArtistActivity.artistList.size() == 4 && CRBTArtistActivity.songList.size() == 4);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Appends a comma after each singerZg, which is why the expected strings end in a comma.
     */
    private static String singers(List<?> artists) {
        StringBuilder b = new StringBuilder();
        for (Object s : artists) {
            b.append(((CrbtSong) s).singerZg).append(',');
        }
        return b.toString();
    }

    private static void pageToEnd(RecyclerView list) throws InterruptedException {
        // Scrolls to the last row three times, calling settle after each, so each further page
        // loaded on reaching the end arrives before the list is read.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
        }
    }

    @Test
    public void bannerOpensArtistsAndSongsInTwoTabsEachPagedToItsEnd() throws Exception {
        pageToEnd(activity.artistRecycler);
        // Paging raised the artists from four to six, in this order.
        assertEquals("Aung Htet ZG,May Thu ZG,Iron Cross ZG,Wine Su ZG,Zaw Win ZG,Hnin Si ZG,", singers(CRBTArtistActivity.artistList));
        // Only the artist list shows at first, and the song list stays hidden until songBtn is
        // tapped.
        assertEquals(View.GONE, activity.songRecycler.getVisibility());

        tap(activity.findViewById(R.id.songBtn));
        assertEquals(View.VISIBLE, activity.songRecycler.getVisibility());
        pageToEnd(activity.songRecycler);
        // Paging raised the songs from four to seven, labels as listed.
        assertEquals("Golden Sky,Rain Song,River Night,Loud Heart,Fire Road,City Lights,Morning Bell,", CrbtListTest.labels(CRBTArtistActivity.songList));
    }

    @Test
    public void searchFiltersBothListsAndOpensTheRingtoneListOfTheTextOrOfAnArtist() throws Exception {
        ((EditText) activity.findViewById(R.id.searchEditText)).setText("ng");
        // "ng" narrows each adapter to one match. The static lists are not the ones checked here,
        // so the wait polls the adapters' items.
        AppTestHost.await(() -> activity.artistAdapter.items.size() == 1 && activity.songAdapter.items.size() == 1);
        assertEquals("Rain Song", activity.songAdapter.items.get(0).label);
        idle(0);
        View search = activity.findViewById(R.id.searchBtn);
        assertEquals(View.VISIBLE, search.getVisibility());
        tap(search);
        Intent list = shadowOf(activity).getNextStartedActivity();
        // Searching opens CRBTActivity with TYPE "5" and the typed text as QUERY.
        assertEquals(CRBTActivity.class.getName() + "|5|ng", list.getComponent().getClassName() + "|"
                + list.getStringExtra("TYPE") + "|" + list.getStringExtra("QUERY"));

        tap(row(activity.artistRecycler, 0, R.id.singerName));
        list = shadowOf(activity).getNextStartedActivity();
        // An artist row opens the same list type, with the plain singer name as QUERY rather than
        // the ZG one shown in the list.
        assertEquals("5|Aung Htet", list.getStringExtra("TYPE") + "|" + list.getStringExtra("QUERY"));
    }

    @Test
    public void songRowPreviewsAndBuysItsToneWithBuyAndCodeTo7979() throws Exception {
        tap(activity.findViewById(R.id.songBtn));
        tap(row(activity.songRecycler, 0, R.id.song_play));
        assertTrue(activity.mediaPlayer.isPlaying());
        // A second tap on the same row's play control pauses it.
        tap(row(activity.songRecycler, 0, R.id.song_play));
        assertFalse(activity.mediaPlayer.isPlaying());
        MediaPlayer paused = activity.mediaPlayer;
        tap(row(activity.songRecycler, 1, R.id.song_play));
        // Starting another row moves the paused player to END, and mediaPlayer now holds a new
        // instance that is playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        assertTrue(activity.mediaPlayer.isPlaying());

        // Without SEND_SMS the permission is asked first; the grant opens the confirmation.
        tap(row(activity.songRecycler, 1, R.id.song_buy));
        // The result reads destination:body, so row 1's code 5502 is sent to 7979 after the word
        // buy.
        assertEquals("7979:buy 5502", grantAndConfirmSms(activity));
        tap(row(activity.songRecycler, 0, R.id.song_buy));
        // Permission is already held now, so this buy goes straight to the confirmation.
        assertEquals("7979:buy 5501", confirmSms());

        tap(row(activity.songRecycler, 0, R.id.mainClick));
        Intent buy = shadowOf(activity).getNextStartedActivity();
        // Tapping the row body opens the buy screen with the ZG label in SONGZG and the song's
        // code in CODE.
        assertEquals(CRBTSongBuyActivity.class.getName() + "|Golden Sky ZG|5501", buy.getComponent().getClassName() + "|"
                + buy.getStringExtra("SONGZG") + "|" + buy.getStringExtra("CODE"));
    }
}
