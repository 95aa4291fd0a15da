/*
 * Robolectric tests of the home screen's music tab (tab 1) with its Song, Album and Artist
 * sub-tabs, built on HomeTestBase's helpers. They page the song list and replay the cached pages
 * once the server is stopped. They change the genre and the search text through the tab's
 * controls. They also check the playback, the SMS purchase and the screens each row opens, all
 * read through HomeActivity's static lists and fields.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.model.SongItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeMusicTabTest extends HomeTestBase {
    /**
     * Collects the names from the static songs list in order, so whole pages can be compared at
     * once.
     */
    private static List<String> songs() {
        List<String> names = new ArrayList<>();
        for (Object song : HomeActivity.songs) {
            names.add(((SongItem) song).songName);
        }
        return names;
    }

    private View music(int id) {
        return page(home.songList).findViewById(id);
    }

    private View song(int position, int id) {
        return row(home.songList, position).findViewById(id);
    }

    @Test
    public void songsPageToTheEndAndReplayTheCacheWhenTheServerFails() {
        open();
        tab(1);
        // Choosing the genre again empties the lists: the Song sub-tab, empty and flagged for a
        // reload, asks for page 0 once.
        tap(music(R.id.musicGenre));
        tap(row((RecyclerView) home.genreDialogView.findViewById(R.id.genreMenu), 0).findViewById(R.id.genreName));
        tap(music(R.id.songOnClick));
        assertEquals(View.GONE, home.albumList.getVisibility());
        // Laying out row 4 reaches the end of the first page and starts the second, and the list
        // settles at six songs.
        row(home.songList, 4);
        await(() -> HomeActivity.songs.size() == 6);
        // Two more layouts of row 6, each followed by a second of idle, show that no third page is
        // added, which leaves songPage at 2.
        row(home.songList, 6);
        idle(1000);
        row(home.songList, 6);
        idle(1000);
        assertEquals(Arrays.asList("Golden Sky", "Rain Song", "River Night", "City Lights", "Morning Bell", "Old Road"), songs());
        assertEquals(2, home.songPage);

        // With the server stopped, the search reload and the paging after it can only come from
        // the cache, and they must give the same six songs in the same order.
        server.stop();
        tap(music(R.id.searchBtn));
        await(() -> HomeActivity.songs.size() >= 4);
        row(home.songList, 4);
        await(() -> home.songPage == 2);
        assertEquals(Arrays.asList("Golden Sky", "Rain Song", "River Night", "City Lights", "Morning Bell", "Old Road"), songs());
    }

    @Test
    public void genreDialogSetsTheNumberAndReloadsTheTabsAndSearchFilters() {
        open();
        tab(1);
        tap(music(R.id.musicGenre));
        RecyclerView genres = (RecyclerView) home.genreDialogView.findViewById(R.id.genreMenu);
        // Row 1 of the genre menu is Classic; its code 8206 becomes the static selectedGenreCode,
        // and the album and artist lists reload for it.
        tap(row(genres, 1).findViewById(R.id.genreName));
        assertFalse(dialog().isShowing());
        assertEquals("8206", HomeActivity.selectedGenreCode);
        assertEquals("Classic", home.genreButton.getText().toString());
        await(() -> HomeActivity.albums.size() == 1);
        tap(music(R.id.artistOnClick));
        assertEquals(View.VISIBLE, home.artistList.getVisibility());
        await(() -> HomeActivity.artists.size() == 1);
        assertEquals("Saw Lay", ((TextView) row(home.artistList, 0).findViewById(R.id.singerName)).getText().toString());

        ((EditText) music(R.id.searchEditText)).setText("temple");
        // Reopening the Song sub-tab reloads the genre's two songs, and only the search tap
        // applies "temple".
        tap(music(R.id.songOnClick));
        await(() -> HomeActivity.songs.size() == 2);
        tap(music(R.id.searchBtn));
        await(() -> songs().equals(Arrays.asList("Temple Drum")));
    }

    @Test
    public void songRowsPreviewBuyAndOpenTheirScreens() {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        open();
        tab(1);
        tap(music(R.id.songOnClick));
        tap(song(0, R.id.song_play));
        assertTrue(home.mediaPlayer.isPlaying());
        tap(song(0, R.id.song_play));
        assertFalse(home.mediaPlayer.isPlaying());
        // paused by hand, or by the Album sub-tab, the song stays paused on return
        tap(music(R.id.albumOnClick));
        tap(music(R.id.songOnClick));
        assertFalse(home.mediaPlayer.isPlaying());
        tap(song(0, R.id.song_play));
        assertTrue(home.mediaPlayer.isPlaying());
        // Leaving for the Album sub-tab pauses a song that is playing as well.
        tap(music(R.id.albumOnClick));
        assertFalse(home.mediaPlayer.isPlaying());
        tap(music(R.id.songOnClick));
        assertFalse(home.mediaPlayer.isPlaying());
        // A full pause and stop followed by start and resume still leaves the player paused.
        controller.pause().stop();
        controller.start().resume();
        assertFalse(home.mediaPlayer.isPlaying());
        playAnotherRowThatFailsOnce(() -> song(1, R.id.song_play));

        tap(song(0, R.id.song_buy));
        answer(DialogInterface.BUTTON_POSITIVE);
        // DL 1001 is the row's keyword and code sent to 8204, the same keyword and provider that
        // the detail Intent below carries.
        assertEquals("8204: DL 1001", lastSms());

        tap(song(1, R.id.mainClick));
        Intent detail = started();
        assertEquals(MusicSongChooseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Rain Song", detail.getStringExtra("SONG"));
        assertEquals("DL", detail.getStringExtra("KEYWORD"));
        assertEquals("8204", detail.getStringExtra("PROVIDER"));

        // Album rows open a search by album name and music type, and artist rows open a search by
        // singer name along with the provider.
        tap(music(R.id.albumOnClick));
        tap(row(home.albumList, 0).findViewById(R.id.mainClick));
        Intent album = started();
        assertEquals(MusicSearchActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("Sky", album.getStringExtra("QUERY"));
        assertEquals("Myanmar Pop", album.getStringExtra("MUSIC_TYPE"));
        tap(music(R.id.artistOnClick));
        tap(row(home.artistList, 1).findViewById(R.id.mainClick));
        Intent artist = started();
        assertEquals("May Thu", artist.getStringExtra("QUERY"));
        assertEquals("8204", artist.getStringExtra("PROVIDER"));
    }
}
