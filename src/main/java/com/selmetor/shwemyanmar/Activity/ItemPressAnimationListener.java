/*
 * Starts a 200 ms shrink to 90% scale on a tapped genre item, using a hardware layer and a sine
 * interpolator. It hands the view to ItemPressAnimationEndListener, which performs the search when
 * the animation ends.
 */
package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Animates the pressed genre item, then applies the search for it.
 */
final class ItemPressAnimationListener implements View.OnClickListener {

    final HomeActivity.CrbtGenreAdapter host;
    /**
     * Index into the adapter's items, read only after the animation finishes.
     */
    final int position;

    ItemPressAnimationListener(HomeActivity.CrbtGenreAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ViewCompat.animate(view)
                .setDuration(200L)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setInterpolator(new HomeActivity.SineInterpolator())
                .setListener(new ItemPressAnimationEndListener(this, view))
                .withLayer()
                .start();
    }
}
