package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

final class DrawAnimationEndListener implements ViewPropertyAnimatorListener {
    final ItemSelectClickListener parent;

    DrawAnimationEndListener(ItemSelectClickListener itemSelectClickListener) {
        this.parent = itemSelectClickListener;
    }

    @Override
    public final void a(View view) {
    }

    @Override
    public final void b(View view) {
        // Goes through the static LuckyDrawActivity.interestAdapter rather than parent.adapter.
        LuckyDrawActivity.interestAdapter.d.a();
    }

    @Override
    public final void c(View view) {
    }
}
