/*
 * Refreshes the lucky-draw interest list once the scale animation started by an
 * ItemSelectClickListener tap finishes, so rows redraw with their toggled selection state.
 */
package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

final class DrawAnimationEndListener implements ViewPropertyAnimatorListener {
    final ItemSelectClickListener parent;

    DrawAnimationEndListener(ItemSelectClickListener itemSelectClickListener) {
        this.parent = itemSelectClickListener;
    }

    @Override
    public final void onAnimationStart(View view) {
    }

    @Override
    public final void onAnimationEnd(View view) {
        // notifyDataSetChanged on the shared static adapter rebinds every row, not only the tapped
        // one.
        LuckyDrawActivity.interestAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onAnimationCancel(View view) {
    }
}
