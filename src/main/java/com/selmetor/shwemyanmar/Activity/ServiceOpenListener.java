/*
 * Opens SubCategoryActivity when a service tile's press animation ends. The item at the click's
 * stored position in the CategoryAdapter's items supplies nine intent extras: service, provider
 * and image, plus name, summary and description, each with its _MM counterpart.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetor.shwemyanmar.model.ServiceItem;

final class ServiceOpenListener implements android.support.v4.view.ViewPropertyAnimatorListener {
    final Context context;
    final ServiceClickListener parent;

    ServiceOpenListener(ServiceClickListener serviceClickListener, Context context) {
        this.parent = serviceClickListener;
        this.context = context;
    }

    @Override
    public final void onAnimationStart(View view) {
    }

    @Override
    public final void onAnimationEnd(View view) {
        // The intent uses the context captured at tap time. The item is fetched anew for every
        // extra, so if the list changes between the tap and the end of the animation, a different
        // item's fields are read.
        Intent intent = new Intent(this.context, SubCategoryActivity.class);
        intent.putExtra("SERVICE", ((ServiceItem) this.parent.holder.items.get(this.parent.position)).service);
        intent.putExtra("PROVIDER", ((ServiceItem) this.parent.holder.items.get(this.parent.position)).provider);
        intent.putExtra("NAME", ((ServiceItem) this.parent.holder.items.get(this.parent.position)).name);
        intent.putExtra("NAME_MM", ((ServiceItem) this.parent.holder.items.get(this.parent.position)).nameMm);
        intent.putExtra("SUMMARY", ((ServiceItem) this.parent.holder.items.get(this.parent.position)).summary);
        intent.putExtra("SUMMARY_MM", ((ServiceItem) this.parent.holder.items.get(this.parent.position)).summaryMm);
        intent.putExtra("DESCRIPTION", ((ServiceItem) this.parent.holder.items.get(this.parent.position)).description);
        intent.putExtra("DESCRIPTION_MM", ((ServiceItem) this.parent.holder.items.get(this.parent.position)).descriptionMm);
        intent.putExtra("IMAGE", ((ServiceItem) this.parent.holder.items.get(this.parent.position)).image);
        this.context.startActivity(intent);
    }

    @Override
    public final void onAnimationCancel(View view) {
    }
}
