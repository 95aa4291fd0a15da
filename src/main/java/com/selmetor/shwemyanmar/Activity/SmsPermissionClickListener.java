/*
 * Handles a button on the CRBT song list that either asks for SEND_SMS permission or shows a
 * dialog carrying the REG M command. Without the permission, it requests it with request code 4
 * and stores the dialog title, message, button labels and command in static HomeActivity fields
 * instead of showing the dialog. With the permission, it passes the same texts straight to
 * showDialog.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * The adapter is kept as host; its activity is used for the permission request.
 */
final class SmsPermissionClickListener implements View.OnClickListener {
    final HomeActivity.CrbtSongAdapter host;

    SmsPermissionClickListener(HomeActivity.CrbtSongAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View btn) {
        // Without SEND_SMS, this branch requests the permission and stores the dialog texts in
        // static fields instead of showing the dialog.
        if (!HomeActivity.isSmsPermissionGranted(this.host.activity)) {
            // Request code 4 identifies this SEND_SMS request when the activity receives its
            // permission result.
            ActivityCompat.requestPermissions(this.host.activity, new String[]{Manifest.permission.SEND_SMS}, 4);
            // These strings must stay identical to the ones passed to showDialog below, because
            // both branches carry the same dialog content.
            HomeActivity.dialogTitle = "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036 \u101c\u1005\u1025\u1039\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101a\u1030\u101b\u1014\u1039";
            HomeActivity.dialogMessage = "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036 \u101c\u1005\u1025\u1039\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1021\u1010\u103c\u1000\u1039 \u1010\u1005\u1039\u101c\u101c\u103d\u103a\u1004\u1039 \u1041\u1040\u1045\u1040 \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b";
            HomeActivity.positiveButton = "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039";
            HomeActivity.negativeButton = "\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b";
            // smsCommand is the text that goes with the dialog, and both branches use REG M.
            HomeActivity.smsCommand = "REG M";
            return;
        }
        // Reached only when SEND_SMS is already granted. The dialog is shown from the button's
        // context with the title, message, positive and negative labels, and then the REG M
        // command.
        HomeActivity.showDialog(btn.getContext(),
                "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036 \u101c\u1005\u1025\u1039\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101a\u1030\u101b\u1014\u1039",
                "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036 \u101c\u1005\u1025\u1039\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1021\u1010\u103c\u1000\u1039 \u1010\u1005\u1039\u101c\u101c\u103d\u103a\u1004\u1039 \u1041\u1040\u1045\u1040 \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b",
                "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039",
                "\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b", "REG M");
    }
}
