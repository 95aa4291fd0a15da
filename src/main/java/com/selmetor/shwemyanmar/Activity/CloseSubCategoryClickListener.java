/*
 * Click listener that finishes the given SubCategoryActivity, closing that screen on any click of
 * the view it is attached to.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class CloseSubCategoryClickListener implements View.OnClickListener {

    private final SubCategoryActivity activity;

    CloseSubCategoryClickListener(final SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
