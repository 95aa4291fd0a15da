/*
 * Toggles the expandable layout of one row each time the bound view is tapped, the same action as
 * ExpandArrowClickListener. Arrow rotation and the stored expanded state come from
 * ExpandStateListener, not from here.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class ExpandToggleClickListener implements View.OnClickListener {
    final HomeActivity.ExtraCategoryAdapter holder;
    final HomeActivity.ExtraCategoryAdapter.SupportViewHolder viewHolder;

    ExpandToggleClickListener(HomeActivity.ExtraCategoryAdapter extraCategoryAdapter, HomeActivity.ExtraCategoryAdapter.SupportViewHolder expandableViewHolder) {
        this.holder = extraCategoryAdapter;
        this.viewHolder = expandableViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.expandableLayout.toggle();
    }
}
