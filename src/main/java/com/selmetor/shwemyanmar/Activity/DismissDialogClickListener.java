package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Dismisses the language dialog only. Nothing else in the activity changes.
 */
final class DismissDialogClickListener implements View.OnClickListener {

    private final SMSSubscribeActivity activity;

    DismissDialogClickListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.languageDialog.dismiss();
    }
}
