/*
 * Scales the whole bannerSlider, not only the tapped slide, to 90% over 200 ms on a hardware
 * layer; the listener keeps the activity so it can reach that slider view.
 */
package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewCompat;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * On a banner click, runs a chain on bannerSlider using HomeActivity.SineInterpolator, and passes
 * the clicked slider to DeepLinkClickListener.
 */
final class BannerSliderClickListener implements BaseSliderView.OnSliderClickListener {
   final HomeActivity activity;

   BannerSliderClickListener(HomeActivity homeActivity) {
      activity = homeActivity;
   }

   @Override
   public void onSliderClick(BaseSliderView slider) {
      ViewCompat.animate(activity.bannerSlider).setDuration(200L).scaleX(0.90F).scaleY(0.90F).setInterpolator(new HomeActivity.SineInterpolator()).setListener(new DeepLinkClickListener(this, slider)).withLayer().start();
   }
}
