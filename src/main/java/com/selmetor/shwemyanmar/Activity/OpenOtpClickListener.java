/*
 * Opens OTPActivity from the introduction slider with OTP type "1", started for a result under
 * request code 1 so the slider's activity receives the outcome.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Intent;
import android.view.View;

import com.selmetor.shwemyanmar.R;

final class OpenOtpClickListener implements View.OnClickListener {
    final IntroductionSliderActivity.IntroPagerAdapter slider;

    OpenOtpClickListener(IntroductionSliderActivity.IntroPagerAdapter introPagerAdapter) {
        this.slider = introPagerAdapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(view.getContext(), OTPActivity.class);
        intent.putExtra(this.slider.activity.getResources().getString(R.string.OTPType), "1");
        this.slider.activity.startActivityForResult(intent, 1);
    }
}
