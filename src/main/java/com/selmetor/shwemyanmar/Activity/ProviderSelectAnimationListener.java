/*
 * Applies a provider choice once the press animation from ProviderSelectClickListener ends. The
 * genre dialog is dismissed, and the item at the click's position becomes
 * HomeActivity.currentProvider. Its type becomes selectedGenreLabel and its phone becomes
 * selectedGenreCode.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

import com.selmetor.shwemyanmar.model.ProviderItem;

final class ProviderSelectAnimationListener implements android.support.v4.view.ViewPropertyAnimatorListener {
    final ProviderSelectClickListener clickListener;

    ProviderSelectAnimationListener(ProviderSelectClickListener providerSelectClickListener) {
        this.clickListener = providerSelectClickListener;
    }

    @Override
    public final void onAnimationStart(View view) {
    }

    @Override
    public final void onAnimationEnd(View view) {
        this.clickListener.holder.activity.genreDialog.dismiss();
        HomeActivity.selectedGenreLabel = (HomeActivity.currentProvider = (ProviderItem) this.clickListener.holder.items.get(this.clickListener.position)).type;
        HomeActivity.selectedGenreCode = ((ProviderItem) this.clickListener.holder.items.get(this.clickListener.position)).phone;
        // Called after the static fields are set, so the search reset runs with the new provider
        // already in place.
        this.clickListener.holder.activity.resetSearch();
    }

    @Override
    public final void onAnimationCancel(View view) {
    }
}
