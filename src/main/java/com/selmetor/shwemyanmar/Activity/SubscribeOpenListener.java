package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetor.shwemyanmar.model.SubscriptionItem;

/**
 * Either switches HomeActivity's pager or starts SMSSubscribeActivity for the tapped subscription
 * item.
 */
final class SubscribeOpenListener implements android.support.v4.view.al {
    final Context context;
    final SubscribeClickListener parent;

    SubscribeOpenListener(SubscribeClickListener subscribeClickListener, Context context) {
        this.parent = subscribeClickListener;
        this.context = context;
    }

    @Override
    public final void a(View view) {
    }

    @Override
    public final void b(View view) {
        // The last two items switch the pager to other tabs instead of opening a service
        if (this.parent.position > this.parent.holder.a() - 3) {
            // If a() returns 10, positions 8 and 9 take this branch: 8 selects page 1 and 9
            // selects page 2.
            if (this.parent.position == this.parent.holder.a() - 2) {
                HomeActivity.viewPager.setCurrentItem(1);
            }
            if (this.parent.position == this.parent.holder.a() - 1) {
                HomeActivity.viewPager.setCurrentItem(2);
            }
            return;
        }
        // All other positions open SMSSubscribeActivity; INSTANT is always 1 on this path.
        Intent intent = new Intent(this.context, SMSSubscribeActivity.class);
        intent.putExtra("service", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).service);
        intent.putExtra("service_mm", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).serviceMm);
        intent.putExtra("EKEY", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).ekey);
        intent.putExtra("EKEYOFF", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).ekeyOff);
        intent.putExtra("ZKEY", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).zkey);
        intent.putExtra("ZKEYOFF", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).zkeyOff);
        intent.putExtra("DESC", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).desc);
        intent.putExtra("DESC_MM", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).descMm);
        intent.putExtra("IMAGE", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).image);
        intent.putExtra("NAME", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).name);
        intent.putExtra("NAME_MM", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).nameMm);
        intent.putExtra("COST", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).cost);
        intent.putExtra("CHARGETYPE", ((SubscriptionItem) this.parent.holder.items.get(this.parent.position)).chargeType);
        intent.putExtra("INSTANT", 1);
        this.context.startActivity(intent);
    }

    @Override
    public final void c(View view) {
    }
}
