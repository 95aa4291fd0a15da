/*
 * Acts on a popular-service tile once its press animation ends. Every position except the last two
 * opens SMSSubscribeActivity with the SubscriptionItem's service ids, on and off keywords,
 * descriptions, image, headings and charge fields, plus INSTANT set to 1. The last two positions
 * instead move the static HomeActivity.viewPager to page 1 or page 2.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetor.shwemyanmar.model.SubscriptionItem;

final class SubscribeOpenListener implements android.support.v4.view.ViewPropertyAnimatorListener {
    final Context context;
    final SubscribeClickListener parent;

    SubscribeOpenListener(SubscribeClickListener subscribeClickListener, Context context) {
        this.parent = subscribeClickListener;
        this.context = context;
    }

    @Override
    public final void onAnimationStart(View view) {
    }

    @Override
    public final void onAnimationEnd(View view) {
        // The last two items switch the pager to other tabs instead of opening a service
        if (this.parent.position > this.parent.holder.getItemCount() - 3) {
            // With a count of 10, positions 8 and 9 take this branch: 8 selects page 1 and 9
            // selects page 2.
            if (this.parent.position == this.parent.holder.getItemCount() - 2) {
                HomeActivity.viewPager.setCurrentItem(1);
            }
            if (this.parent.position == this.parent.holder.getItemCount() - 1) {
                HomeActivity.viewPager.setCurrentItem(2);
            }
            // These positions never start an activity, whatever the items hold there. With only 2
            // items the threshold is -1, so position 0 selects page 1 and position 1 selects page
            // 2. With a single item, position 0 selects page 2.
            return;
        }
        // The context is the one captured at tap time, and each extra re-reads the item at the
        // stored position. EKEY and ZKEY take the En and Mm pre-keywords, and EKEYOFF and ZKEYOFF
        // take the matching off keywords.
        Intent intent = new Intent(this.context, SMSSubscribeActivity.class);
        intent.putExtra("service", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).serviceIdEn);
        intent.putExtra("service_mm", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).serviceIdMm);
        intent.putExtra("EKEY", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).preKeywordEn);
        intent.putExtra("EKEYOFF", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).keywordOffEn);
        intent.putExtra("ZKEY", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).preKeywordMm);
        intent.putExtra("ZKEYOFF", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).keywordOffMm);
        intent.putExtra("DESC", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).phoneDescription);
        intent.putExtra("DESC_MM", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).phoneDescriptionMm);
        intent.putExtra("IMAGE", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).phoneImage);
        intent.putExtra("NAME", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).headingEn);
        intent.putExtra("NAME_MM", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).headingMm);
        intent.putExtra("COST", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).charge);
        intent.putExtra("CHARGETYPE", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).chargeType);
        intent.putExtra("INSTANT", 1);
        this.context.startActivity(intent);
    }

    @Override
    public final void onAnimationCancel(View view) {
    }
}
