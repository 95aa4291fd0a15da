/*
 * Ignores clicks, but attaching it still marks a view clickable, so taps stop at that view.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final HomeActivity activity;

    NoOpClickListener(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
    }
}
