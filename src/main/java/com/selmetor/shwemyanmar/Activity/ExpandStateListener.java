package com.selmetor.shwemyanmar.Activity;

/**
 * Records per-position state in expandedStates. a() stores true and turns the arrow from 0 to 180
 * degrees; b() stores false and turns it back.
 */
final class ExpandStateListener extends com.github.aakira.expandablelayout.c {
    final HomeActivity.ExtraCategoryAdapter holder;
    final int position;
    final HomeActivity.ExtraCategoryAdapter.ExpandableViewHolder viewHolder;

    ExpandStateListener(HomeActivity.ExtraCategoryAdapter extraCategoryAdapter, HomeActivity.ExtraCategoryAdapter.ExpandableViewHolder expandableViewHolder, int i) {
        this.holder = extraCategoryAdapter;
        this.viewHolder = expandableViewHolder;
        this.position = i;
    }

    @Override
    public final void a() {
        HomeActivity.ExtraCategoryAdapter.rotateArrow(this.viewHolder.arrow, 0.0f, 180.0f).start();
        this.holder.expandedStates.put(this.position, true);
    }

    @Override
    public final void b() {
        HomeActivity.ExtraCategoryAdapter.rotateArrow(this.viewHolder.arrow, 180.0f, 0.0f).start();
        this.holder.expandedStates.put(this.position, false);
    }
}
