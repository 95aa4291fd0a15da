package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.view.View;

/**
 * Opens a service's sub-category screen. ServiceOpenListener, passed into the chain, builds the
 * intent from the tapped item.
 */
final class ServiceClickListener implements View.OnClickListener {
    final HomeActivity.ServiceAdapter holder;
    final int position;

    ServiceClickListener(HomeActivity.ServiceAdapter serviceAdapter, int i) {
        this.holder = serviceAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        android.support.v4.view.u.s(view).a(200L).d(0.9f).e(0.9f).a(new HomeActivity.TouchScaleAnimator()).a(new ServiceOpenListener(this, context)).c().b();
    }
}
