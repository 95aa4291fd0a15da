package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Buy button on the song screen. It needs SEND_SMS before a purchase message can go out.
 */
final class BuyClickListener implements View.OnClickListener {
    final CRBTSongBuyActivity activity;

    BuyClickListener(CRBTSongBuyActivity crbtSongBuyActivity) {
        this.activity = crbtSongBuyActivity;
    }

    @Override
    public final void onClick(View v) {
        String permission = Manifest.permission.SEND_SMS;
        // Without the permission, request it with request code 1. Also stash the song name and
        // purchase text, which SmsSendListener later sends as pendingSmsBody.
        if (!CRBTSongBuyActivity.hasSmsPermission(activity)) {
            String[] permissions = new String[]{permission};

            ActivityCompat.requestPermissions(activity, permissions, 1);
            activity.pendingSongName = activity.songZg;
            // For example, code "1234" gives pendingSmsBody "buy 1234".
            activity.pendingSmsBody = "buy " + activity.code;
        } else {
            // With the permission held, show the confirmation through showConfirmDialog, passing the song
            // name, the price and the same "buy " + code text.
            CRBTSongBuyActivity.showConfirmDialog(activity, v.getContext(),
                    "\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039",
                    activity.songZg + " \u1021\u1010\u103c\u1000\u1039 \u1010\u1005\u1039\u101c\u101c\u103d\u103a\u1004\u1039 "
                    + activity.price
                    + " \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b",
                    "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039",
                    "\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b", "buy " + activity.code);
        }
    }
}
