/*
 * Toggles the selected flag of one DrawItem in the lucky-draw interest list when its row is
 * tapped, keeping the static interestCount and the submit panel in step. Deselecting fades the
 * indicator out, and HideAnimationListener hides it at the end; selecting shows it and fades it
 * in. Both paths then run a short scale animation whose end listener refreshes the whole adapter.
 */
package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.selmetor.shwemyanmar.model.DrawItem;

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
        // The count is changed before the flag flips, so each tap moves interestCount by exactly
        // one in the direction matching the new flag.
        if (((DrawItem) this.adapter.items.get(this.position)).selected) {
            LuckyDrawActivity.interestCount--;
            LuckyDrawActivity.updateSubmitPanel();
            ViewCompat.animate(this.holder.selectedIndicator).setDuration(180L).alpha(0.0f).setListener(new HideAnimationListener(this)).start();
        } else {
            LuckyDrawActivity.interestCount++;
            LuckyDrawActivity.updateSubmitPanel();
            this.holder.selectedIndicator.setVisibility(View.VISIBLE);
            // A zero-length fade to alpha 0 comes first, so the 200 ms fade-in starts from
            // transparent even if the view was left at full alpha.
            ViewCompat.animate(this.holder.selectedIndicator).setDuration(0L).alpha(0.0f).start();
            ViewCompat.animate(this.holder.selectedIndicator).setDuration(200L).alpha(1.0f).start();
        }
        ((DrawItem) this.adapter.items.get(this.position)).selected = !((DrawItem) this.adapter.items.get(this.position)).selected;
        ViewCompat.animate(this.holder.selectedIndicator).setDuration(200L).scaleX(0.99f).scaleY(0.99f).setInterpolator(new LuckyDrawActivity.SineInterpolator()).setListener(new DrawAnimationEndListener(this)).withLayer().start();
    }
}
