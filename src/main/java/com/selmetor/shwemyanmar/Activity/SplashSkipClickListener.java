/*
 * Leaves the intro slider when skip is tapped. The activity always finishes, and HomeActivity is
 * started first unless the FIRST_TIME integer in the Pref preferences equals 1.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class SplashSkipClickListener implements View.OnClickListener {
    final IntroductionSliderActivity.IntroPagerAdapter parent;

    SplashSkipClickListener(IntroductionSliderActivity.IntroPagerAdapter introPagerAdapter) {
        this.parent = introPagerAdapter;
    }

    @Override
    public final void onClick(View view) {
        this.parent.activity.prefs = this.parent.activity.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // A missing FIRST_TIME key reads as 0, so it also opens HomeActivity.
        if (this.parent.activity.prefs.getInt("FIRST_TIME", 0) != 1) {
            Intent intent = new Intent(view.getContext(), HomeActivity.class);
            view.getContext().startActivity(intent);
        }
        this.parent.activity.finish();
    }
}
