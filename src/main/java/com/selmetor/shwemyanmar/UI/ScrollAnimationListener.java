/*
 * Sums vertical scroll distance only in the direction that would change visibility. It calls
 * onHide or onShow once the sum passes the threshold and then resets the sum to zero.
 */
package com.selmetor.shwemyanmar.UI;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide() once the list has scrolled down by more than the threshold, and onShow() once it
 * has scrolled back up by more than it.
 */
public abstract class ScrollAnimationListener extends RecyclerView.OnScrollListener {

    private final int threshold;
    private int scrolledDistance = 0;
    private boolean visible = true;

    public ScrollAnimationListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // While visible only downward dy counts, and while hidden only upward dy counts. For
        // example, with threshold 20, dy 15 then 10 gives 25, which hides.
        if (visible ? dy > 0 : dy < 0) {
            scrolledDistance += dy;
        }
        if (visible && scrolledDistance > threshold) {
            onHide();
            visible = false;
            scrolledDistance = 0;
        } else if (!visible && scrolledDistance < -threshold) {
            onShow();
            visible = true;
            scrolledDistance = 0;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
