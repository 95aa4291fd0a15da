/*
 * Delayed task that the restart path of CrbtPreviewClickListener posts 5000 ms after showing the
 * no-internet banner, to slide and fade it back out.
 */
package com.selmetor.shwemyanmar.Activity;

final class CrbtRestartNoInternetHideRunnable implements Runnable {

    final CrbtPreviewClickListener parent;

    CrbtRestartNoInternetHideRunnable(CrbtPreviewClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // This reverses the banner animation over 500 ms; noInternetView was assigned before this
        // was posted.
        parent.host.activity.noInternetView.animate().translationY(0).alpha(0).setDuration(500).start();
    }
}
