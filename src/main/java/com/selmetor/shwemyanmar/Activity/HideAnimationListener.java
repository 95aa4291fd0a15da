package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

final class HideAnimationListener implements ViewPropertyAnimatorListener {
    final ItemSelectClickListener parent;

    HideAnimationListener(ItemSelectClickListener itemSelectClickListener) {
        this.parent = itemSelectClickListener;
    }

    @Override
    public final void onAnimationStart(View view) {
    }

    @Override
    public final void onAnimationEnd(View view) {
        // INVISIBLE, not GONE, so the indicator keeps its layout space and the item does not
        // shift.
        this.parent.holder.selectedIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationCancel(View view) {
    }
}
