/*
 * Starts a 200 ms shrink to 90% on the tapped provider view, using HomeActivity's sine
 * interpolator on a hardware layer. The provider is applied only when that animation ends, in
 * ProviderSelectAnimationListener, which reads this listener's holder and position.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class ProviderSelectClickListener implements View.OnClickListener {
    final HomeActivity.MusicGenreAdapter holder;
    final int position;

    ProviderSelectClickListener(HomeActivity.MusicGenreAdapter providerDialogHolder, int position) {
        this.holder = providerDialogHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        android.support.v4.view.ViewCompat.animate(view).setDuration(200L).scaleX(0.9f).scaleY(0.9f).setInterpolator(new HomeActivity.SineInterpolator()).setListener(new ProviderSelectAnimationListener(this)).withLayer().start();
    }
}
