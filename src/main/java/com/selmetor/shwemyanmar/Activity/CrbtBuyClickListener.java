/*
 * Plays a 200 ms press animation on the clicked buy control and hands the row position to
 * CrbtBuyLauncher, which opens the purchase screen when the animation ends.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.view.View;

final class CrbtBuyClickListener implements View.OnClickListener {
    final HomeActivity.CrbtSongAdapter adapter;
    final int position;

    CrbtBuyClickListener(HomeActivity.CrbtSongAdapter a, int pos) {
        this.adapter = a;
        this.position = pos;
    }

    @Override
    public final void onClick(View anchor) {
        // Taken from the clicked view here because the launcher starts the activity with it.
        Context ctx = anchor.getContext();
        android.support.v4.view.ViewCompat.animate(anchor).setDuration(200L)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setInterpolator(new HomeActivity.SineInterpolator())
                .setListener(new CrbtBuyLauncher(this, ctx))
                .withLayer()
                .start();
    }
}
