/*
 * Launches IntroductionSliderActivity from the tapped link, using the view's own context both to
 * build the intent and to start it; the action matches IntroSliderButtonClickListener.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Intent;
import android.view.View;

final class IntroSliderLinkClickListener implements View.OnClickListener {
    final HomeActivity.ExtraCategoryAdapter holder;

    IntroSliderLinkClickListener(HomeActivity.ExtraCategoryAdapter extraCategoryAdapter) {
        this.holder = extraCategoryAdapter;
    }

    @Override
    public final void onClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), IntroductionSliderActivity.class));
    }
}
