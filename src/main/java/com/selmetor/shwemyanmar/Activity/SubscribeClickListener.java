/*
 * Plays the 200 ms shrink to 90% on a tapped popular-service tile and hands off to
 * SubscribeOpenListener. At animation end, that listener either switches HomeActivity's pager or
 * opens the subscription screen for this position.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.view.View;

final class SubscribeClickListener implements View.OnClickListener {
    final HomeActivity.PopularServiceAdapter holder;
    final int position;

    SubscribeClickListener(HomeActivity.PopularServiceAdapter subscribeAdapter, int position) {
        this.holder = subscribeAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        android.support.v4.view.ViewCompat.animate(view).setDuration(200L).scaleX(0.9f).scaleY(0.9f).setInterpolator(new HomeActivity.SineInterpolator()).setListener(new SubscribeOpenListener(this, context)).withLayer().start();
    }
}
