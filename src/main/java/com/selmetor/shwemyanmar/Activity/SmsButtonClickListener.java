/*
 * Handles the buy-by-SMS button on the song screen. Without SEND_SMS permission, it only requests
 * that permission with request code 1 and sends nothing. With permission, it opens the activity's
 * confirmation dialog with a title, a message built from the song name and price, two button
 * labels and the SMS body.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class SmsButtonClickListener implements View.OnClickListener {
    
    final MusicSongChooseActivity activity;
    
    SmsButtonClickListener(MusicSongChooseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        if (!MusicSongChooseActivity.hasSmsPermission(activity)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.SEND_SMS},
                    1);
        } else {
            // The last argument is the SMS body, made of keyword, a space and code; keyword "CT"
            // and code 123 give "CT 123".
            MusicSongChooseActivity.showConfirmDialog(activity,
                    view.getContext(),
                    "\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039",
                    activity.songName
                            + " \u1021\u1010\u103c\u1000\u1039 " + activity.price
                            + " \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b "
                            + "\u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b",
                    "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039",
                    "\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b",
                    activity.keyword + " " + activity.code);
        }
    }
}
