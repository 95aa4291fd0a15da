/*
 * Shows one ringback song passed in through intent extras, lets the user preview it with a
 * MediaPlayer and buy it by SMS. onCreate copies the extras into fields and labels, parses PATH
 * into ringtoneUri, and attaches BuyClickListener and PlayPauseClickListener. onPause and onResume
 * work as a pair through isPlaying, playbackState and playbackPosition: a running preview is
 * paused and then restarted at the same point. When the SMS permission is granted, a confirmation
 * dialog is shown that uses pendingSongName and price.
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
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;
import com.selmetor.shwemyanmar.util.CrashReporter;

public class CRBTSongBuyActivity extends Activity {
    /**
     * Each name comes in three variants from the extras; the labels show the Zg ones.
     */
    String song;
    String singer;
    String path;
    String album;
    boolean isPlaying = false;
    String code;
    String price;
    String songZg;
    String songUn;
    String singerZg;
    String singerUn;
    TextView songNameView;
    TextView artistView;
    TextView albumView;
    TextView codeView;
    TextView priceView;
    Uri ringtoneUri;
    MediaPlayer mediaPlayer;
    CircleButton playButton;

    String pendingSongName = "";
    String pendingSmsBody = "";
    /**
     * 2 means playback was paused by onPause. onResume resumes only in that state and then sets 1.
     */
    int playbackState = 0;
    /**
     * Milliseconds into the preview, saved by onPause and passed to seekTo by onResume.
     */
    int playbackPosition = 0;

    // Shows the buy confirmation dialog; the positive button hands confirmData to its listener.
    static void showConfirmDialog(CRBTSongBuyActivity activity, Context context, String title, String message,
            String positiveText, String negativeText, String confirmData) {
        new AlertDialogBuilder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, new SmsConfirmListener(activity, confirmData))
                .setNegativeButton(negativeText, null).show();
    }

    /**
     * Returns true when SEND_SMS has been granted.
     */
    static boolean hasSmsPermission(CRBTSongBuyActivity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.install(this, ErrorReportActivity.class);
        this.setContentView(R.layout.crbt_songbuy_layout);
        this.song = this.getIntent().getStringExtra("SONG");
        this.songZg = this.getIntent().getStringExtra("SONGZG");
        this.songUn = this.getIntent().getStringExtra("SONGUN");
        this.singer = this.getIntent().getStringExtra("SINGER");
        this.singerZg = this.getIntent().getStringExtra("SINGERZG");
        this.singerUn = this.getIntent().getStringExtra("SINGERUN");
        this.path = this.getIntent().getStringExtra("PATH");
        this.album = this.getIntent().getStringExtra("ALBUM");
        this.code = this.getIntent().getStringExtra("CODE");
        this.price = this.getIntent().getStringExtra("PRICE");
        this.songNameView = (TextView) this.findViewById(R.id.songName);
        this.artistView = (TextView) this.findViewById(R.id.artist);
        this.albumView = (TextView) this.findViewById(R.id.album);
        this.codeView = (TextView) this.findViewById(R.id.code);
        this.priceView = (TextView) this.findViewById(R.id.price);
        this.playButton = (CircleButton) this.findViewById(R.id.playBtn);
        this.ringtoneUri = Uri.parse(this.path);
        this.findViewById(R.id.buyNowBtn).setOnClickListener(new BuyClickListener(this));
        this.findViewById(R.id.playBtn).setOnClickListener(new PlayPauseClickListener(this));
        TextView textView = this.songNameView;

        String text = this.songZg;
        // The concatenation with "" turns a missing extra into the text "null" instead of an empty
        // label.
        textView.setText(text + "");
        textView = this.artistView;

        text = this.singerZg;
        textView.setText(text + "");
        textView = this.albumView;

        text = this.album;
        textView.setText(text + "");
        textView = this.codeView;

        text = this.code;
        textView.setText(text + "");
        textView = this.priceView;

        text = this.price;
        // The price is shown with a fixed suffix appended.
        textView.setText(text + " \u1000\u103a\u1015\u1039");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPlaying stays true while paused, so onResume can tell the preview was interrupted and
        // not stopped by the user. The position is read after pause() so the resume point is
        // exact.
        if (this.isPlaying) {
            this.playbackState = 2;
            this.isPlaying = true;
            this.mediaPlayer.pause();
            this.playbackPosition = this.mediaPlayer.getCurrentPosition();
            this.playButton.setImageResource(R.mipmap.play_white);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Request code 1 is the SMS permission. When it is granted, the confirmation names
                // pendingSongName and this song's price, and the positive button goes to
                // SmsSendListener. A denial shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
                    dialogBuilder.setTitle("\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039").setMessage(this.pendingSongName + " \u1021\u1010\u103c\u1000\u1039 \u1010\u1005\u1039\u101c\u101c\u103d\u103a\u1004\u1039 " + this.price + " \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b").setPositiveButton("\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039", new SmsSendListener(this)).setNegativeButton("\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b", null).show();
                    break;
                } else {
                    Toast.makeText(this, "Unable to send sms", Toast.LENGTH_SHORT).show();
                }
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks must pass, so only a preview stopped by onPause restarts. State 1 marks it
        // as resumed, and seekTo comes before start so playback continues where it stopped.
        if (this.playbackState == 2 && this.isPlaying) {
            this.isPlaying = true;
            this.playbackState = 1;
            this.mediaPlayer.seekTo(this.playbackPosition);
            this.mediaPlayer.start();
            this.playButton.setImageResource(R.mipmap.pause_white);
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player if one was created.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }
}
