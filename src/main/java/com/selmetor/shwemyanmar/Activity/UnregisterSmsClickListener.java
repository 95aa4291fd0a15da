/*
 * Handles the tap that asks for the "unr" SMS command. With SMS permission it opens a confirmation
 * dialog through HomeActivity.showDialog. Without it, it requests SEND_SMS under code 4 and writes
 * the dialog title, message, button labels and command into HomeActivity's static fields instead
 * of showing anything.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Confirms the "unr" request, or asks for the SMS permission first.
 */
final class UnregisterSmsClickListener implements View.OnClickListener {

    /**
     * Holds the adapter only to reach its activity.
     */
    final HomeActivity.CrbtSongAdapter host;

    UnregisterSmsClickListener(HomeActivity.CrbtSongAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (!HomeActivity.isSmsPermissionGranted(host.activity)) {
            // Code 4 is also used by the mylib and REG D listeners, and since the fields set below
            // are static, the values from the most recent of these taps are the ones left in
            // place.
            ActivityCompat.requestPermissions(host.activity, new String[]{Manifest.permission.SEND_SMS}, 4);
            HomeActivity.dialogTitle = "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036 \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1015\u102d\u1010\u1039\u101e\u102d\u1019\u1039\u1038\u101b\u1014\u1039";
            HomeActivity.dialogMessage = "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036 \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101b\u103d\u102d\u1031\u1010\u102c\u1037\u1019\u100a\u1039 \u1019\u101f\u102f\u1010\u1039\u1015\u102b\u104b \u1015\u102d\u1010\u1039\u101e\u102d\u1019\u1039\u1038\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b";
            HomeActivity.positiveButton = "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039";
            HomeActivity.negativeButton = "\u1019\u1015\u102d\u1010\u1039\u101e\u102d\u1019\u1039\u1038\u1015\u102b";
            // The command string matches the last argument of the showDialog call in the other
            // branch.
            HomeActivity.smsCommand = "unr";
        } else {
            // The same four strings appear in both branches, so an edit to the wording must be
            // made in both places.
            HomeActivity.showDialog(
                    view.getContext(),
                    "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036 \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1015\u102d\u1010\u1039\u101e\u102d\u1019\u1039\u1038\u101b\u1014\u1039",
                    "\u1031\u1005\u102c\u1004\u1039\u1037\u1006\u102f\u102d\u1004\u1039\u1038\u1031\u1010\u1038\u101e\u1036 \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101b\u103d\u102d\u1031\u1010\u102c\u1037\u1019\u100a\u1039 \u1019\u101f\u102f\u1010\u1039\u1015\u102b\u104b \u1015\u102d\u1010\u1039\u101e\u102d\u1019\u1039\u1038\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b",
                    "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039",
                    "\u1019\u1015\u102d\u1010\u1039\u101e\u102d\u1019\u1039\u1038\u1015\u102b", "unr");
        }
    }
}
