/*
 * Runs after the row-tap animation. If SEND_SMS is not granted, it requests that permission with
 * request code 100 and sends nothing. Otherwise it texts the activity's pendingSms to the short
 * code 8205.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.telephony.SmsManager;
import android.view.View;

final class ExtraCategorySmsAnimationListener implements android.support.v4.view.ViewPropertyAnimatorListener {
    final ExtraCategoryClickListener click;

    ExtraCategorySmsAnimationListener(ExtraCategoryClickListener clickListener) {
        this.click = clickListener;
    }

    @Override
    public final void onAnimationStart(View view) {

    }

    @Override
    public final void onAnimationEnd(View view) {
        if (!ExtraCategoryActivity.hasSmsPermission(this.click.adapter.activity)) {
            ActivityCompat.requestPermissions(this.click.adapter.activity, new String[]{Manifest.permission.SEND_SMS}, 100);
        } else {
            // Appending "" turns a null pendingSms into the text "null" instead of passing null as
            // the message body.
            SmsManager.getDefault().sendTextMessage("8205", null, this.click.adapter.activity.pendingSms + "", null, null);
        }
    }

    @Override
    public final void onAnimationCancel(View view) {
    }
}
