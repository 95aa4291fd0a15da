/*
 * Built by ScratchRevealListener, which supplies both the activity and the topupCode to dial. The
 * call is placed at once, or only after the user answers the permission prompt.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Claims a won top-up: dials the top-up code from the draw reply with ACTION_CALL. Without
 * CALL_PHONE it asks for it under request code 200, and onRequestPermissionsResult then dials
 * callNumber.
 */
final class GetBillClickListener implements View.OnClickListener {
    final ScratchRevealListener parent;

    GetBillClickListener(ScratchRevealListener scratchRevealListener) {
        this.parent = scratchRevealListener;
    }

    @Override
    public final void onClick(View view) {
        LuckyDrawActivity activity = this.parent.activity;
        // Stored on the activity before the check, because the permission callback dials
        // callNumber and does not read this listener.
        activity.callNumber = this.parent.topupCode;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + activity.callNumber));
            activity.startActivity(intent);
        } else {
            // Returns at once and places no call on this tap. The grant or denial arrives in the
            // activity's callback under code 200.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 200);
        }
    }
}
