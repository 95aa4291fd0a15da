/*
 * Dismisses the activity's languageDialog when its cancel control is tapped. It holds only the
 * reference to the activity that owns that dialog.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Cancel button of the unsubscribe language dialog. Nothing else in the activity changes.
 */
final class UnsubscribeCancelClickListener implements View.OnClickListener {

    private final SMSSubscribeActivity activity;

    UnsubscribeCancelClickListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.languageDialog.dismiss();
    }
}
