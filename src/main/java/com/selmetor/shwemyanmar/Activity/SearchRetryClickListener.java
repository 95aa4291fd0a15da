/*
 * Retry button handler that asks MusicSearchActivity to reload via reloadPage(); the clicked view
 * is not used.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class SearchRetryClickListener implements View.OnClickListener {
    final MusicSearchActivity activity;

    SearchRetryClickListener(MusicSearchActivity musicSearchActivity) {
        this.activity = musicSearchActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.reloadPage();
    }
}
