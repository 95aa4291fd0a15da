/*
 * Starts buying a song by SMS from a tapped row. If SEND_SMS is granted, it shows HomeActivity's
 * buy dialog at once. If not, it asks for the permission and places the song's title, command and
 * price in HomeActivity's static fields.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.selmetor.shwemyanmar.model.SongItem;

final class SongSmsClickListener implements View.OnClickListener {
    final HomeActivity.SongAdapter adapter;
    final int position;

    SongSmsClickListener(HomeActivity.SongAdapter songAdapter, int position) {
        this.adapter = songAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (HomeActivity.isSmsPermissionGranted(this.adapter.activity)) {
            // The arguments are a fixed title, a message built around the song name and price, two
            // button labels, and the SMS command. The command is the keyword, a space and the
            // code, so keyword K with code 12 gives K 12.
            HomeActivity.showBuyDialog(view.getContext(),
                    "\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039",
                    ((SongItem) this.adapter.filteredSongs.get(this.position)).songName + " \u1021\u1010\u103c\u1000\u1039 "
                    + ((SongItem) this.adapter.filteredSongs.get(this.position)).price
                    + " \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b",
                    "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039",
                    "\u1019\u1040\u101a\u1039\u101a\u1030\u1015\u102b",
                    ((SongItem) this.adapter.filteredSongs.get(this.position)).keyword + " " + ((SongItem) this.adapter.filteredSongs.get(this.position)).code);
            return;
        }
        // Request code 2 identifies this request in the permission result; no dialog is shown on
        // this path.
        ActivityCompat.requestPermissions(this.adapter.activity, new String[]{Manifest.permission.SEND_SMS}, 2);
        HomeActivity.dialogTitle = ((SongItem) this.adapter.filteredSongs.get(this.position)).songName;
        HomeActivity.smsCommand = ((SongItem) this.adapter.filteredSongs.get(this.position)).keyword + " " + ((SongItem) this.adapter.filteredSongs.get(this.position)).code;
        HomeActivity.songPrice = ((SongItem) this.adapter.filteredSongs.get(this.position)).price;
    }
}
