/*
 * Runs the activity's resetSearch on click, the same call that the keyboard search action makes in
 * SearchEditorActionListener.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
    final HomeTabPagerAdapter host;

    SearchButtonClickListener(HomeTabPagerAdapter h) {
        this.host = h;
    }

    @Override
    public final void onClick(View v) {
        this.host.activity.resetSearch();
    }
}
