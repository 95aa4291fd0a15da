/*
 * Handles a tap on a song row. When SMS permission is missing, it asks for it and records the
 * chosen song in HomeActivity's static fields. Otherwise it opens a confirmation dialog through
 * HomeActivity.showDialog that carries the matching "buy" command.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Confirms buying a song, or asks for the SMS permission first.
 */
final class BuyItemClickListener implements View.OnClickListener {

    /**
     * Adapter whose activity and songs list are read on each click.
     */
    final HomeActivity.CrbtSongAdapter host;
    /**
     * Adapter position, which is one ahead of the songs index, so position 3 reads songs.get(2).
     */
    final int position;

    BuyItemClickListener(HomeActivity.CrbtSongAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (!HomeActivity.isSmsPermissionGranted(host.activity)) {
            // Request code 3 is used only by this listener. Nothing is sent or shown on this path;
            // only the label, the "buy <code>" command and the price are stored.
            ActivityCompat.requestPermissions(host.activity, new String[]{Manifest.permission.SEND_SMS}, 3);
            HomeActivity.dialogTitle = host.songs.get(position - 1).label;
            HomeActivity.smsCommand = "buy " + host.songs.get(position - 1).code;
            HomeActivity.songPrice = host.songs.get(position - 1).price;
        } else {
            // The song label and price are spliced into a fixed message, and for a song whose code
            // is "123" the command passed is "buy 123".
            HomeActivity.showDialog(
                    view.getContext(),
                    "\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039",
                    host.songs.get(position - 1).label
                            + " \u1021\u1010\u103c\u1000\u1039 \u1010\u1005\u1039\u101c\u101c\u103d\u103a\u1004\u1039 "
                            + host.songs.get(position - 1).price
                            + " \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b",
                    "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039",
                    "\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b",
                    "buy " + host.songs.get(position - 1).code);
        }
    }
}
