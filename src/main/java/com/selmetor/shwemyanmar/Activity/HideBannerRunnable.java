/*
 * Fades the no-internet view to full transparency over 500 ms while returning its vertical
 * translation to zero.
 */
package com.selmetor.shwemyanmar.Activity;

final class HideBannerRunnable implements Runnable {
    final HomeActivity activity;

    HideBannerRunnable(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        this.activity.noInternetView.animate()
                .translationY(0.0f)
                .alpha(0.0f)
                .setDuration(500L)
                .start();
    }
}
