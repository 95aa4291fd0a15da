package com.selmetor.shwemyanmar.Activity;

import android.view.View;

/**
 * Click handler for one row of the provider dialog; the row index is fixed when the listener is
 * built.
 */
final class ProviderSelectClickListener implements View.OnClickListener {
    final HomeActivity.ProviderDialogHolder holder;
    final int position;

    ProviderSelectClickListener(HomeActivity.ProviderDialogHolder providerDialogHolder, int i) {
        this.holder = providerDialogHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        view.getContext();
        // This method changes no state itself; ProviderSelectAnimationListener, passed into this
        // chain, applies the chosen provider.
        android.support.v4.view.u.s(view).a(200L).d(0.9f).e(0.9f).a(new HomeActivity.TouchScaleAnimator()).a(new ProviderSelectAnimationListener(this)).c().b();
    }
}
