/*
 * Opens IntroductionSliderActivity when the button is tapped. The intent and the start both use
 * the tapped view's context, so the slider launches from whatever screen hosts that view.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Intent;
import android.view.View;

final class IntroSliderButtonClickListener implements View.OnClickListener {
    final HomeActivity.ExtraCategoryAdapter holder;

    IntroSliderButtonClickListener(HomeActivity.ExtraCategoryAdapter extraCategoryAdapter) {
        this.holder = extraCategoryAdapter;
    }

    @Override
    public final void onClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), IntroductionSliderActivity.class));
    }
}
