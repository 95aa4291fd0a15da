/*
 * Leaves the splash screen: starts HomeActivity, then finishes the SplashActivity so that Back
 * from home does not return to the splash.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Intent;

final class OpenHomeRunnable implements Runnable {

    private final SplashActivity activity;

    OpenHomeRunnable(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent i = new Intent(activity, HomeActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
