/*
 * Opens SMSSubscribeActivity for one row of the sub-category list. The row is fixed by position at
 * construction. Its keyword, description and descriptionMm are read from adapter.items on each
 * click, while provider, service and image come from SubCategoryActivity's static fields.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ServiceItemClickListener implements View.OnClickListener {

    private final SubCategoryActivity.CategoryAdapter adapter;
    private final int position;

    ServiceItemClickListener(final SubCategoryActivity.CategoryAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, SMSSubscribeActivity.class);
        intent.putExtra("provider", SubCategoryActivity.provider);
        intent.putExtra("service", SubCategoryActivity.service);
        // The item at position is looked up at click time, so any change to adapter.items after
        // binding changes what is sent.
        intent.putExtra("keyword", adapter.items.get(position).keyword);
        intent.putExtra("IMAGE", SubCategoryActivity.image);
        intent.putExtra("NAME", adapter.items.get(position).description);
        intent.putExtra("NAME_MM", adapter.items.get(position).descriptionMm);
        context.startActivity(intent);
    }
}
