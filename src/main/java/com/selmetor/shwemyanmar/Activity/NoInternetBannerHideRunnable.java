/*
 * Posted to undo the no-internet banner's slide-in. noInternetView must be non-null when it runs,
 * because it is dereferenced without a check.
 */
package com.selmetor.shwemyanmar.Activity;

final class NoInternetBannerHideRunnable implements Runnable {
    final HomeActivity activity;

    NoInternetBannerHideRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        // Moves noInternetView back to translation zero and fades it fully out over 500 ms.
        activity.noInternetView.animate().translationY(0F).alpha(0F).setDuration(500L).start();
    }
}
