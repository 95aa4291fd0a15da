/*
 * Opens ExtraCategoryActivity from a tapped category title, passing a TYPE extra that counts the
 * row from the end of the adapter.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ExtraCategoryTitleClickListener implements View.OnClickListener {
    final HomeActivity.ExtraCategoryAdapter holder;
    final int position;

    ExtraCategoryTitleClickListener(HomeActivity.ExtraCategoryAdapter extraCategoryAdapter, int position) {
        this.holder = extraCategoryAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        // getItemCount is read at click time, so TYPE uses the count at the tap, not when the row
        // was bound.
        Intent intent = new Intent(context, ExtraCategoryActivity.class);
        // TYPE counts rows from the end: with a count of 5, position 0 gives TYPE 4 and position 4
        // gives TYPE 0.
        intent.putExtra("TYPE", this.holder.getItemCount() - this.position - 1);
        context.startActivity(intent);
    }
}
