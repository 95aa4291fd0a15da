package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Click handler with an empty body. The click has no effect.
 */
final class NoOpClickListener2 implements View.OnClickListener {

    private final SMSSubscribeActivity activity;

    NoOpClickListener2(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
