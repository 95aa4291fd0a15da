package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Animates the pressed genre item, then applies the search for it.
 */
final class ItemPressAnimationListener implements View.OnClickListener {

    /**
     * The genre adapter indexes songs by position directly, without the offset of one that
     * CrbtSongAdapter uses.
     */
    final HomeActivity.CrbtGenreAdapter host;
    final int position;

    ItemPressAnimationListener(HomeActivity.CrbtGenreAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        view.getContext();
        // The search runs only when the animation ends, in ItemPressAnimationEndListener.
        ViewCompat.animate(view)
                .a(200L)
                .d(0.9f)
                .e(0.9f)
                .a(new HomeActivity.TouchScaleAnimator())
                .a(new ItemPressAnimationEndListener(this, view))
                .c()
                .b();
    }
}
