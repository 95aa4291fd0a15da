/*
 * Handles the tap that asks for the "mylib" SMS command. With SMS permission it opens a
 * confirmation dialog through HomeActivity.showDialog. Without it, it requests permission and
 * stores the same title, message, button labels and command in HomeActivity's static fields.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Confirms the "mylib" request, or asks for the SMS permission first.
 */
final class MyLibSmsClickListener implements View.OnClickListener {

    /**
     * Only host.activity is used, for the permission check and request.
     */
    final HomeActivity.CrbtSongAdapter host;

    MyLibSmsClickListener(HomeActivity.CrbtSongAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (!HomeActivity.isSmsPermissionGranted(host.activity)) {
            // Request code 4 is also used by the REG D and unr listeners, which write their own
            // values into the same static fields, so the last of these taps decides what the
            // fields hold.
            ActivityCompat.requestPermissions(host.activity, new String[]{Manifest.permission.SEND_SMS}, 4);
            HomeActivity.dialogTitle = "\u1040\u101a\u1039\u101a\u1030\u1011\u102c\u1038\u1031\u101e\u102c \u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1019\u103a\u102c\u1038";
            HomeActivity.dialogMessage = "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036\u1021\u1010\u103c\u1000\u1039 \u1040\u101a\u1039\u101a\u1030\u1011\u102c\u1038\u1031\u101e\u102c\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1000\u102f\u102d \u101e\u102d\u101c\u102f\u102d\u1015\u102b\u101e\u100a\u1039\u104b";
            HomeActivity.positiveButton = "\u101e\u102d\u101c\u102f\u102d\u1015\u102b\u101e\u100a\u1039";
            HomeActivity.negativeButton = "\u1019\u101e\u102d\u101c\u102f\u102d\u1015\u102b";
            HomeActivity.smsCommand = "mylib";
        } else {
            // Both branches use identical strings, so a change to one copy must be made in the
            // other.
            HomeActivity.showDialog(
                    view.getContext(),
                    "\u1040\u101a\u1039\u101a\u1030\u1011\u102c\u1038\u1031\u101e\u102c \u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1019\u103a\u102c\u1038",
                    "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036\u1021\u1010\u103c\u1000\u1039 \u1040\u101a\u1039\u101a\u1030\u1011\u102c\u1038\u1031\u101e\u102c\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1000\u102f\u102d \u101e\u102d\u101c\u102f\u102d\u1015\u102b\u101e\u100a\u1039\u104b",
                    "\u101e\u102d\u101c\u102f\u102d\u1015\u102b\u101e\u100a\u1039",
                    "\u1019\u101e\u102d\u101c\u102f\u102d\u1015\u102b", "mylib");
        }
    }
}
