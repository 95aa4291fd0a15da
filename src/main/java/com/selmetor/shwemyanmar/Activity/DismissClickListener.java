package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final HomeActivity activity;

    DismissClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        // Reloads all data first, then closes the no-internet dialog.
        activity.fetchAllData();
        activity.noInternetDialog.dismiss();
    }
}
