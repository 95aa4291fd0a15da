/*
 * Opens ExtraCategoryActivity when an extra-category button is tapped, passing as TYPE the
 * position counted back from the adapter's end. The last position gives 0 and the first gives the
 * item count minus 1, so with 3 items position 0 gives TYPE 2.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ExtraCategoryButtonClickListener implements View.OnClickListener {
    final HomeActivity.ExtraCategoryAdapter holder;
    final int position;

    ExtraCategoryButtonClickListener(HomeActivity.ExtraCategoryAdapter extraCategoryAdapter, int position) {
        this.holder = extraCategoryAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, ExtraCategoryActivity.class);
        // Same mapping as ExtraCategoryTitleClickListener: a count of 3 and position 2 give TYPE 0.
        intent.putExtra("TYPE", this.holder.getItemCount() - this.position - 1);
        context.startActivity(intent);
    }
}
