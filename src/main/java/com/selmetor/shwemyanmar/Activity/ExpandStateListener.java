package com.selmetor.shwemyanmar.Activity;

/**
 * Records per-position state in expandedStates. onPreOpen() stores true and turns the arrow from 0
 * to 180 degrees; onPreClose() stores false and turns it back.
 */
final class ExpandStateListener extends com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter {
    final HomeActivity.ExtraCategoryAdapter holder;
    final int position;
    final HomeActivity.ExtraCategoryAdapter.SupportViewHolder viewHolder;

    ExpandStateListener(HomeActivity.ExtraCategoryAdapter extraCategoryAdapter, HomeActivity.ExtraCategoryAdapter.SupportViewHolder expandableViewHolder, int position) {
        this.holder = extraCategoryAdapter;
        this.viewHolder = expandableViewHolder;
        this.position = position;
    }

    @Override
    public final void onPreOpen() {
        this.holder.createRotateAnimator(this.viewHolder.button, 0.0f, 180.0f).start();
        this.holder.expandedStates.put(this.position, true);
    }

    @Override
    public final void onPreClose() {
        this.holder.createRotateAnimator(this.viewHolder.button, 180.0f, 0.0f).start();
        this.holder.expandedStates.put(this.position, false);
    }
}
