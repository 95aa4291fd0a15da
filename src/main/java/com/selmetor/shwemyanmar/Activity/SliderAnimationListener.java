package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewCompat;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * On a banner click, runs a chain on bannerSlider using HomeActivity.SineInterpolator, and passes
 * the clicked slider to DeepLinkClickListener.
 */
final class SliderAnimationListener implements BaseSliderView.OnSliderClickListener {
   final HomeActivity activity;

   SliderAnimationListener(HomeActivity homeActivity) {
      activity = homeActivity;
   }

   @Override
   public void onSliderClick(BaseSliderView slider) {
      ViewCompat.s(activity.bannerSlider).a(200L).d(0.90F).e(0.90F).a(new HomeActivity.SineInterpolator()).a(new DeepLinkClickListener(this, slider)).c().b();
   }
}
