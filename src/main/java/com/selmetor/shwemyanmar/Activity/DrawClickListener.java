/*
 * Starts a lucky-draw request on click, but only when LuckyDrawActivity.canSubmit() allows it;
 * otherwise the tap does nothing.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class DrawClickListener implements View.OnClickListener {
    final LuckyDrawActivity activity;

    DrawClickListener(LuckyDrawActivity luckyDrawActivity) {
        this.activity = luckyDrawActivity;
    }

    @Override
    public final void onClick(View view) {
        if (LuckyDrawActivity.canSubmit()) {
            LuckyDrawActivity.requestLuckyDraw(this.activity);
        }
    }
}
