/*
 * Reacts when an intro slider page is selected. On the page at index 4 it shows and animates the
 * explore button, and on every other page it hides it. The scroll and scroll-state callbacks are
 * ignored.
 */
package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class SliderPageChangeListener implements ViewPager.OnPageChangeListener {
    final IntroductionSliderActivity activity;

    SliderPageChangeListener(IntroductionSliderActivity introductionSliderActivity) {
        this.activity = introductionSliderActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Both the registerButton check and the exploreButton check can start welcomeAnimation, so
        // it may be started twice on this page.
        if (position == 4) {
            if (this.activity.registerButton != null) {
                this.activity.welcomeAnimation.start();
            }
            if (this.activity.exploreButton != null) {
                this.activity.exploreButton.setVisibility(View.VISIBLE);
                this.activity.exploreButton.setAnimation(this.activity.welcomeAnimation);
                this.activity.welcomeAnimation.start();
            }
            if (this.activity.dividerView != null) {
            }
        } else if (this.activity.exploreButton != null) {
            // INVISIBLE hides the button while keeping its layout space.
            this.activity.exploreButton.setVisibility(View.INVISIBLE);
        }
    }
}
