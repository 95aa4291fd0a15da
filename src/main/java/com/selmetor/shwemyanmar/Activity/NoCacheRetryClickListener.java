/*
 * Retry button of HomeActivity's no-internet dialog. Each tap closes the dialog and starts a full
 * reload.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class NoCacheRetryClickListener implements View.OnClickListener {
    final HomeActivity activity;

    NoCacheRetryClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        // Closes the no-internet dialog, then reloads all data; offline, that shows it again.
        activity.noInternetDialog.dismiss();
        // fetchAllData is called after the dismiss, so a failure path that shows the dialog again
        // opens a fresh one.
        activity.fetchAllData();
    }
}
