/*
 * Runs once the press animation of a genre item ends. It saves the search box text as the shared
 * crbtQuery, closes the genre dialog, and applies the search with that query plus the genre code
 * and label of the pressed item.
 */
package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewPropertyAnimatorListener;

import com.selmetor.shwemyanmar.model.CrbtSong;

final class ItemPressAnimationEndListener implements ViewPropertyAnimatorListener {

    final ItemPressAnimationListener parent;
    /**
     * applySearch is passed this stored view; the callback parameter of the same name is ignored.
     */
    final android.view.View view;

    ItemPressAnimationEndListener(ItemPressAnimationListener parent, android.view.View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(android.view.View view) {
    }

    @Override
    public final void onAnimationEnd(android.view.View view) {
        HomeActivity.crbtQuery = parent.host.activity.searchEdit.getText().toString();
        // genreDialog is dismissed before the search is applied.
        parent.host.activity.genreDialog.dismiss();
        // The item at position is cast to CrbtSong, so the items list must hold a CrbtSong there.
        parent.host.activity.applySearch(this.view, HomeActivity.crbtQuery,
                ((CrbtSong) parent.host.items.get(parent.position)).genreCode,
                ((CrbtSong) parent.host.items.get(parent.position)).label);
    }

    @Override
    public final void onAnimationCancel(android.view.View view) {
    }
}
