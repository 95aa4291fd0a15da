package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Another dismiss handler for the language dialog. It has no other effect.
 */
final class DismissPanelClickListener implements View.OnClickListener {

    private final SMSSubscribeActivity activity;

    DismissPanelClickListener(final SMSSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.languageDialog.dismiss();
    }
}
