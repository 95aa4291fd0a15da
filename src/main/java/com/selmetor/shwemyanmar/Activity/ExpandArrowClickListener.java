/*
 * Makes a tap toggle the row's expandable layout open or closed. Rotating the arrow and recording
 * the expanded position are not done here; ExpandStateListener does both in its pre-open and
 * pre-close callbacks.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class ExpandArrowClickListener implements View.OnClickListener {
    final HomeActivity.ExtraCategoryAdapter holder;
    final HomeActivity.ExtraCategoryAdapter.SupportViewHolder viewHolder;

    ExpandArrowClickListener(HomeActivity.ExtraCategoryAdapter extraCategoryAdapter, HomeActivity.ExtraCategoryAdapter.SupportViewHolder expandableViewHolder) {
        this.holder = extraCategoryAdapter;
        this.viewHolder = expandableViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.expandableLayout.toggle();
    }
}
