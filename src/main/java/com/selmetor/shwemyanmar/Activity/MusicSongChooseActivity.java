/*
 * Shows one song's details from the intent extras and offers a preview player and a buy button.
 * onCreate reads the extras, fills the text views, parses PATH into mediaUri, creates the
 * MediaPlayer and wires the buy and play buttons to SmsButtonClickListener and
 * SongChoosePlayClickListener. Playback state lives in playing, playState and savedPosition:
 * onPause pauses and records the offset, onResume seeks back and restarts, and onDestroy releases
 * the player.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.selmetor.shwemyanmar.NetworkChecker;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;
import com.selmetor.shwemyanmar.util.CrashReporter;

public class MusicSongChooseActivity extends Activity {
    String songName;
    String singerName;
    String mediaPath;
    String albumName;
    String code;
    String price;
    String keyword;
    String destNumber;
    String replyHeader;
    TextView songNameText;
    TextView artistText;
    TextView albumText;
    TextView codeText;
    TextView priceText;
    CircleButton playButton;
    NetworkChecker networkChecker;
    Uri mediaUri;
    MediaPlayer mediaPlayer;

    boolean playing = false;
    /**
     * Starts at 0; onPause sets 2 when it pauses a playing preview and onResume sets 1 when it
     * restarts it.
     */
    int playState = 0;
    int savedPosition = 0;
    String provider = "";

    // Shows the purchase confirmation dialog; the positive button hands the payload to the confirm listener
    static void showConfirmDialog(MusicSongChooseActivity activity, Context context, String title, String message, String positiveText, String negativeText, String payload) {
        new AlertDialogBuilder(context).setTitle(title).setMessage(message).setPositiveButton(positiveText, new SmsConfirmDialogListener(activity, payload)).setNegativeButton(negativeText, null).show();
    }

    /**
     * Whether SEND_SMS has been granted.
     */
    static boolean hasSmsPermission(MusicSongChooseActivity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.install(this, ErrorReportActivity.class);
        setContentView(R.layout.music_songbuy_layout);
        songName = getIntent().getStringExtra("SONG");
        singerName = getIntent().getStringExtra("SINGER");
        mediaPath = getIntent().getStringExtra("PATH");
        albumName = getIntent().getStringExtra("ALBUM");
        code = getIntent().getStringExtra("CODE");
        keyword = getIntent().getStringExtra("KEYWORD");
        destNumber = getIntent().getStringExtra("DEST");
        replyHeader = getIntent().getStringExtra("REPLY");
        price = getIntent().getStringExtra("PRICE");
        provider = getIntent().getStringExtra("PROVIDER");
        songNameText = (TextView) findViewById(R.id.songName);
        artistText = (TextView) findViewById(R.id.artist);
        albumText = (TextView) findViewById(R.id.album);
        codeText = (TextView) findViewById(R.id.code);
        priceText = (TextView) findViewById(R.id.price);
        playButton = (CircleButton) findViewById(R.id.playBtn);
        networkChecker = new NetworkChecker(getApplicationContext());
        mediaUri =  Uri.parse(mediaPath);
        // Created here in its idle state; onCreate sets no data source on it.
        mediaPlayer = new MediaPlayer();

        View buyButton = findViewById(R.id.buyNowBtn);
        buyButton.setOnClickListener(new SmsButtonClickListener(this));

        // Looks up playBtn again, the same view held in playButton.
        View netButton = findViewById(R.id.playBtn);
        netButton.setOnClickListener(new SongChoosePlayClickListener(this));

        songNameText.setText(""+songName);
        artistText.setText(""+singerName);
        albumText.setText(""+albumName);
        codeText.setText(""+code);
        // The price is shown with a fixed suffix appended.
        priceText.setText(""+price+" \u1000\u103a\u1015\u1039");
    }

    /**
     * Pauses the preview and records its offset. playState 2 with playing still true tells onResume
     * to resume, and the button shows the play icon meanwhile.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (playing) {
            playState = 2;
            playing = true;
            mediaPlayer.pause();
            savedPosition = mediaPlayer.getCurrentPosition();
            playButton.setImageResource(R.mipmap.play_white);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new AlertDialogBuilder(this).setTitle("\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039").setMessage(songName + " \u1021\u1010\u103c\u1000\u1039 " + price + " \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b").setPositiveButton("\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039", new SmsSendDialogListener(this)).setNegativeButton("\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b", null).show();
                } else {
                    Toast.makeText(this, "Unable to send sms", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playState == 2 && playing) {
            playing = true;
            playState = 1;
            mediaPlayer.seekTo(savedPosition);
            mediaPlayer.start();
            playButton.setImageResource(R.mipmap.pause_white);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

}
