/*
 * Robolectric tests of the home screen's tone tab (tab 2), built on HomeTestBase's open, tab, row,
 * tap, await and dialog helpers. They page the tone list and replace it through the genre dialog
 * and the search box. They check that tones parsed off the main thread reach the static
 * HomeActivity.crbtSongs only on the main thread. They also drive the preview, buy and
 * account-command rows to the SMS each one sends to 7979. The last test starts without SEND_SMS
 * and checks the request code each path asks with before its confirmation dialog appears.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.model.CrbtSong;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeCrbtTabTest extends HomeTestBase {
    /**
     * Copies the static list before reading it, since background parsing can add to that list
     * while the labels are collected.
     */
    private static List<String> tones() {
        List<String> labels = new ArrayList<>();
        for (Object tone : new ArrayList<Object>(HomeActivity.crbtSongs)) {
            labels.add(((CrbtSong) tone).label);
        }
        return labels;
    }

    /** A view of a row: 0 is the account commands, then the tones. */
    private View tone(int position, int id) {
        return row(home.crbtList, position).findViewById(id);
    }

    @Test
    public void tonesPageToTheEndAndTheGenreFilterAndSearchReplaceThem() {
        open();
        tab(2);
        // Laying out row 5 brings the list near its end, which starts the next page, and the wait
        // lasts until the seventh tone is in.
        row(home.crbtList, 5);
        await(() -> HomeActivity.crbtSongs.size() == 7);
        // Row 8 is laid out twice with a second of idle each time, so any further page request has
        // run; the count stays at 7 and crbtPage stops at 2.
        row(home.crbtList, 8);
        idle(1000);
        row(home.crbtList, 8);
        idle(1000);
        assertEquals(7, HomeActivity.crbtSongs.size());
        assertEquals(2, HomeActivity.crbtPage);

        View page = page(home.crbtList);
        tap(page.findViewById(R.id.genre));
        RecyclerView genres = (RecyclerView) home.genreDialogView.findViewById(R.id.genreMenu);
        // Row 3 of the genre menu is Rock, which keeps two tones and closes the dialog.
        tap(row(genres, 3).findViewById(R.id.genreName));
        assertFalse(dialog().isShowing());
        await(() -> tones().equals(Arrays.asList("Loud Heart", "Fire Road")));
        assertEquals("Rock", home.songGenreButton.getText().toString());

        ((EditText) page.findViewById(R.id.searchEditText)).setText("fire");
        tap(page.findViewById(R.id.searchBtn));
        await(() -> tones().equals(Arrays.asList("Fire Road")));
        assertEquals("Fire Road ZG", ((TextView) tone(1, R.id.singerName)).getText().toString());
    }

    @Test
    public void tonesParsedInTheBackgroundReachTheListOnTheMainThread() throws Exception {
        open();
        tab(2);
        List<String> shown = tones();
        // parseRingtones is called on the main thread with one tone, and the check right after the
        // latch shows that the list has not changed yet.
        home.parseRingtones(new JSONArray("[{\"id\":\"9\",\"ringtone_label\":\"Blue Rain\",\"ringtone_label_zg\":\"Blue Rain ZG\","
                + "\"ringtone_label_un\":\"Blue Rain\",\"song_file\":\"blue.mp3\",\"singer\":\"May\",\"singer_zg\":\"May\","
                + "\"singer_un\":\"May\",\"ringtone_code\":\"5509\",\"price\":\"300\",\"gerne_code\":\"1\"}]"));
        CountDownLatch parsed = new CountDownLatch(1);
        // The serial executor runs tasks in order, so the latch counts down only after the parse
        // task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(parsed::countDown);
        assertTrue(parsed.await(10, TimeUnit.SECONDS));
        assertEquals(shown, tones());
        // Idling the main looper delivers the posted result, which appends Blue Rain after the
        // tones already shown.
        idle(10);
        assertEquals("Blue Rain", tones().get(shown.size()));
    }

    @Test
    public void tonesPreviewBuyAndTheAccountCommandsSendTheirSms() {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        open();
        tab(2);
        tap(tone(1, R.id.song_play));
        assertTrue(home.mediaPlayer.isPlaying());
        tap(tone(1, R.id.song_play));
        assertFalse(home.mediaPlayer.isPlaying());
        playAnotherRowThatFailsOnce(() -> tone(2, R.id.song_play));

        // The buy icon opens the buy screen with row 1's fields, while tapping the row itself asks
        // for confirmation and then sends "buy 5501" to 7979.
        tap(tone(1, R.id.song_buy));
        Intent buy = started();
        assertEquals(CRBTSongBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("Golden Sky", buy.getStringExtra("SONGUN"));
        assertEquals("5501", buy.getStringExtra("CODE"));
        tap(tone(1, R.id.mainClick));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("7979: buy 5501", lastSms());

        // The buttons and commands pair up by index, so REG M is expected after buyM and unr after
        // stop.
        int[] buttons = {R.id.buyM, R.id.buyD, R.id.list, R.id.stop};
        String[] commands = {"REG M", "REG D", "mylib", "unr"};
        for (int i = 0; i < buttons.length; i++) {
            tap(tone(0, buttons[i]));
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals("7979: " + commands[i], lastSms());
        }
        // The delete command opens its own dialog; the typed code becomes "delete 5502", and
        // sending it closes that dialog.
        tap(tone(0, R.id.del));
        ((EditText) home.crbtDeleteDialogView.findViewById(R.id.songCodeEditText)).setText("5502");
        tap(home.crbtDeleteDialogView.findViewById(R.id.deleteSong));
        assertEquals("7979: delete 5502", lastSms());
        assertFalse(home.crbtDeleteDialog.isShowing());
    }

    @Test
    public void buyAndRegMWithoutTheSmsPermissionAskForItFirst() {
        open();
        tab(1);
        // Switching to the Song sub-tab fills songList, and row 2's buy icon there asks for
        // SEND_SMS with code 2.
        tap(page(home.songList).findViewById(R.id.songOnClick));
        tap(row(home.songList, 2).findViewById(R.id.song_buy));
        grantAndConfirm(2);
        assertEquals("8204: DL 1003", lastSms());
        // The permission is denied again, so the tone tab's REG M also has to ask, this time with
        // code 4.
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        tab(2);
        tap(tone(0, R.id.buyM));
        grantAndConfirm(4);
        assertEquals("7979: REG M", lastSms());
    }

    /** The system's permission dialog: asked with this code, allowed; then the app's own dialog. */
    private void grantAndConfirm(int requestCode) {
        // No app dialog may be showing yet, because the confirmation only appears once
        // onRequestPermissionsResult reports the grant.
        assertTrue(dialog() == null || !dialog().isShowing());
        assertEquals(requestCode, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        home.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.SEND_SMS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        answer(DialogInterface.BUTTON_POSITIVE);
    }
}
