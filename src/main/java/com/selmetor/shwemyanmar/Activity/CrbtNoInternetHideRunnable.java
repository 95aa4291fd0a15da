/*
 * Delayed task that CrbtPreviewClickListener posts 5000 ms after showing the no-internet banner,
 * to slide and fade the banner back out.
 */
package com.selmetor.shwemyanmar.Activity;

final class CrbtNoInternetHideRunnable implements Runnable {

    /**
     * Kept only to reach the activity's banner.
     */
    final CrbtPreviewClickListener parent;

    CrbtNoInternetHideRunnable(CrbtPreviewClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // This reverses the show animation, returning to offset 0 and alpha 0 over 500 ms. The
        // view was set before this was posted.
        parent.host.activity.noInternetView.animate().translationY(0).alpha(0).setDuration(500).start();
    }
}
