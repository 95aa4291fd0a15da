/*
 * Click listener that finishes the given SMSSubscribeActivity, closing that screen on any click of
 * the view it is attached to.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class CloseActivityClickListener implements View.OnClickListener {

    private final SMSSubscribeActivity activity;

    CloseActivityClickListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
