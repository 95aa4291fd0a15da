/*
 * Posted from SongPreviewClickListener's failure path, so it reaches the activity through
 * parent.adapter.activity and keeps that listener referenced until it runs.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.ViewPropertyAnimator;

/**
 * Hides the no-internet banner by sliding it back to 0 and fading it out over 500 ms.
 * noInternetView is set before this is scheduled.
 */
final class SongNoInternetHideRunnable implements Runnable {
    final SongPreviewClickListener parent;

    SongNoInternetHideRunnable(SongPreviewClickListener songPreviewClickListener) {
        this.parent = songPreviewClickListener;
    }

    @Override
    public final void run() {
        ViewPropertyAnimator alpha = this.parent.adapter.activity.noInternetView.animate().translationY(0.0f).alpha(0.0f);
        alpha.setDuration(500);
        // translationY(0) removes the toolbar-height offset used to show the banner. Alpha 0 makes
        // it invisible but leaves its visibility unchanged.
        alpha.start();
    }
}
