/*
 * Handles a click on one row of the artist song list and is bound to that row's position when
 * created. If SEND_SMS is granted, it opens a confirm dialog with Buy and Cancel buttons, built
 * from the item's singer and price, with the SMS body "buy " plus the item code. If not, it
 * requests the permission under request code 1 and keeps the singer, body and price on the
 * activity.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class BuySongClickListener implements View.OnClickListener {
    final CRBTArtistActivity.SongAdapter adapter;
    final int position;

    BuySongClickListener(CRBTArtistActivity.SongAdapter songadapter, int position) {
        adapter = songadapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        if (CRBTArtistActivity.hasSmsPermission(adapter.activity)) {
            CRBTArtistActivity.showConfirmDialog(view.getContext(), "\u101e\u102e\u1001\u103a\u1004\u1039\u1038\u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039", "" + adapter.items.get(position).singer + " \u1021\u1010\u103c\u1000\u1039 \u1010\u1005\u1039\u101c\u101c\u103d\u103a\u1004\u1039 \u201c" + adapter.items.get(position).price + "\u201d \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b", "Buy", "Cancel", "buy " + adapter.items.get(position).code);
        } else {
            ActivityCompat.requestPermissions(adapter.activity, new String[]{Manifest.permission.SEND_SMS}, 1);
            // These pending fields keep the chosen song on the activity after the click returns;
            // for example, an item with code "A7" leaves pendingSmsBody as "buy A7".
            adapter.activity.pendingSinger = adapter.items.get(position).singer;
            adapter.activity.pendingSmsBody = "buy " + adapter.items.get(position).code;
            adapter.activity.pendingPrice = adapter.items.get(position).price;
        }
    }
}
