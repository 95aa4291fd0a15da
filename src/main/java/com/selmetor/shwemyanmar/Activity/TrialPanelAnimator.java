/*
 * Slides the expire view on TrialDetailActivity out of sight and back as ScrollAnimationListener
 * reports hide and show; 0 is passed to its constructor.
 */
package com.selmetor.shwemyanmar.Activity;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.UI.ScrollAnimationListener;

final class TrialPanelAnimator extends ScrollAnimationListener {

    private final TrialDetailActivity activity;

    TrialPanelAnimator(final TrialDetailActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public void onHide() {
        // The view moves down by three times its current height, so a 40 px view moves 120 px;
        // onShow returns it to 0.
        activity.findViewById(R.id.expire).animate().translationY(activity.findViewById(R.id.expire).getHeight() * 3).start();
    }

    @Override
    public void onShow() {
        activity.findViewById(R.id.expire).animate().translationY(0).start();
    }
}
