/*
 * Gives SMSSubscribeActivity a click listener with an empty handler, so a tap on the view it is
 * set on causes no action.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Click handler with an empty body. The click has no effect.
 */
final class GuideOverlayClickListener implements View.OnClickListener {

    private final SMSSubscribeActivity activity;

    GuideOverlayClickListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
