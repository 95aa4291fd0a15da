/*
 * Plays the same 200 ms shrink to 90% on a tapped service tile and leaves opening the service to
 * ServiceOpenListener at animation end. The view's context is captured at tap time and passed on
 * for starting the next activity.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.view.View;

final class ServiceClickListener implements View.OnClickListener {
    final HomeActivity.CategoryAdapter holder;
    final int position;

    ServiceClickListener(HomeActivity.CategoryAdapter serviceAdapter, int position) {
        this.holder = serviceAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        android.support.v4.view.ViewCompat.animate(view).setDuration(200L).scaleX(0.9f).scaleY(0.9f).setInterpolator(new HomeActivity.SineInterpolator()).setListener(new ServiceOpenListener(this, context)).withLayer().start();
    }
}
