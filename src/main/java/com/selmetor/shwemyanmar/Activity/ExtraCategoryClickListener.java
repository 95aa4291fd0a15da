/*
 * Click handler for one row of the services list. It copies that row's smsText into the activity's
 * pendingSms, then plays a 200 ms shrink to 90% scale, and ExtraCategorySmsAnimationListener does
 * the SMS step when that animation ends.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

import com.selmetor.shwemyanmar.model.CategoryItem;

final class ExtraCategoryClickListener implements View.OnClickListener {
    final ExtraCategoryActivity.MyServicesAdapter adapter;
    final int position;

    ExtraCategoryClickListener(ExtraCategoryActivity.MyServicesAdapter servicesAdapter, int itemPosition) {
        this.adapter = servicesAdapter;
        this.position = itemPosition;
    }

    @Override
    public final void onClick(View view) {
        // pendingSms must be set before the animation starts, because the end listener reads it
        // from the activity and not from this row.
        this.adapter.activity.pendingSms = ((CategoryItem)this.adapter.services.get(this.position)).smsText;
        android.support.v4.view.ViewCompat.animate(view).setDuration(200L).scaleX(0.9F).scaleY(0.9F).setInterpolator(new ExtraCategoryActivity.PulseInterpolator())
                .setListener(new ExtraCategorySmsAnimationListener(this)).withLayer().start();
    }
}
