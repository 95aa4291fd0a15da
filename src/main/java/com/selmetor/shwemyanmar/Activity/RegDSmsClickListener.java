/*
 * Handles the tap that asks for the "REG D" SMS command, in the same way as the mylib and unr
 * listeners. With SMS permission, a confirmation dialog opens through HomeActivity.showDialog with
 * fixed title, message and button strings. Without it, permission is requested under code 4 while
 * those strings and the command are written to HomeActivity's static fields.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Confirms the "REG D" request, or asks for the SMS permission first.
 */
final class RegDSmsClickListener implements View.OnClickListener {

    /**
     * Only the adapter's activity is used here.
     */
    final HomeActivity.CrbtSongAdapter host;

    RegDSmsClickListener(HomeActivity.CrbtSongAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (!HomeActivity.isSmsPermissionGranted(host.activity)) {
            // Nothing is sent or shown on this path. The fields written below are static, so a
            // later tap on any listener that sets them overwrites these values.
            ActivityCompat.requestPermissions(host.activity, new String[]{Manifest.permission.SEND_SMS}, 4);
            HomeActivity.dialogTitle = "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036 \u1031\u1014\u1094\u1005\u1025\u1039\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101a\u1030\u101b\u1014\u1039";
            HomeActivity.dialogMessage = "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036 \u1031\u1014\u1094\u1005\u1025\u1039\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1021\u1010\u103c\u1000\u1039 \u1010\u1005\u1039\u101b\u1000\u1039\u101c\u103d\u103a\u1004\u1039 \u1044\u1047 \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b";
            HomeActivity.positiveButton = "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039";
            HomeActivity.negativeButton = "\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b";
            // Stored exactly as passed in the other branch, including the space and upper case.
            HomeActivity.smsCommand = "REG D";
        } else {
            // The title, message and button strings repeat the branch above verbatim, so keep both
            // copies in step when editing them.
            HomeActivity.showDialog(
                    view.getContext(),
                    "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036 \u1031\u1014\u1094\u1005\u1025\u1039\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101a\u1030\u101b\u1014\u1039",
                    "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036 \u1031\u1014\u1094\u1005\u1025\u1039\u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u1021\u1010\u103c\u1000\u1039 \u1010\u1005\u1039\u101b\u1000\u1039\u101c\u103d\u103a\u1004\u1039 \u1044\u1047 \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b",
                    "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039",
                    "\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b", "REG D");
        }
    }
}
