package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.view.View;

/**
 * Opens a subscription. SubscribeOpenListener, passed into the chain, decides between a tab switch
 * and a new activity.
 */
final class SubscribeClickListener implements View.OnClickListener {
    final HomeActivity.SubscribeAdapter holder;
    final int position;

    SubscribeClickListener(HomeActivity.SubscribeAdapter subscribeAdapter, int i) {
        this.holder = subscribeAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        android.support.v4.view.u.s(view).a(200L).d(0.9f).e(0.9f).a(new HomeActivity.TouchScaleAnimator()).a(new SubscribeOpenListener(this, context)).c().b();
    }
}
