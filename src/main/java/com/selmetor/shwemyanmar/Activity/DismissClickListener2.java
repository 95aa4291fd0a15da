package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Closes the language dialog. No SMS is sent and no request is made.
 */
final class DismissClickListener2 implements View.OnClickListener {

    private final SMSSubscribeActivity activity;

    DismissClickListener2(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.languageDialog.dismiss();
    }
}
