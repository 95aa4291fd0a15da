package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.selmetor.shwemyanmar.model.DrawItem;

/**
 * Toggles one interest item and keeps interestCount in step with the number of selected items.
 */
final class ItemSelectClickListener implements View.OnClickListener {
    final LuckyDrawActivity.InterestAdapter adapter;
    final int position;
    final com.selmetor.shwemyanmar.Activity.LuckyDrawActivity.InterestAdapter.InterestViewHolder holder;

    ItemSelectClickListener(LuckyDrawActivity.InterestAdapter interestAdapter, int i, com.selmetor.shwemyanmar.Activity.LuckyDrawActivity.InterestAdapter.InterestViewHolder interestViewHolder) {
        this.adapter = interestAdapter;
        this.position = i;
        this.holder = interestViewHolder;
    }

    @Override
    public final void onClick(View view) {
        view.getContext();
        // The flag flips only after both branches, so this test sees the old selection.
        if (((DrawItem) this.adapter.items.get(this.position)).selected) {
            LuckyDrawActivity.interestCount--;
            LuckyDrawActivity.updateSubmitPanel();
            // HideAnimationListener sets the indicator invisible when this animation ends.
            ViewCompat.s(this.holder.selectedIndicator).a(180L).a(0.0f).a(new HideAnimationListener(this)).b();
        } else {
            LuckyDrawActivity.interestCount++;
            LuckyDrawActivity.updateSubmitPanel();
            // Made visible before animating, since deselecting left it INVISIBLE.
            this.holder.selectedIndicator.setVisibility(View.VISIBLE);
            ViewCompat.s(this.holder.selectedIndicator).a(0L).a(0.0f).b();
            ViewCompat.s(this.holder.selectedIndicator).a(200L).a(1.0f).b();
        }
        ((DrawItem) this.adapter.items.get(this.position)).selected = !((DrawItem) this.adapter.items.get(this.position)).selected;
        ViewCompat.s(this.holder.selectedIndicator).a(200L).d(0.99f).e(0.99f).a(new LuckyDrawActivity.SineInterpolator()).a(new DrawAnimationEndListener(this)).c().b();
    }
}
