package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ExtraCategoryButtonClickListener implements View.OnClickListener {
    final HomeActivity.ExtraCategoryAdapter holder;
    final int position;

    ExtraCategoryButtonClickListener(HomeActivity.ExtraCategoryAdapter extraCategoryAdapter, int i) {
        this.holder = extraCategoryAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, ExtraCategoryActivity.class);
        // Same mapping as ExtraCategoryClickListener2: if a() returns 3, position 2 gives TYPE 0.
        intent.putExtra("TYPE", this.holder.a() - this.position - 1);
        context.startActivity(intent);
    }
}
