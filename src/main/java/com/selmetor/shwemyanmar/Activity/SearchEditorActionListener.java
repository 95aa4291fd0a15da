/*
 * Runs resetSearch when the keyboard's search action fires, matching the search button.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final HomeTabPagerAdapter host;

    SearchEditorActionListener(HomeTabPagerAdapter h) {
        this.host = h;
    }

    @Override
    public final boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.host.activity.resetSearch();
            return true;
        }
        // Returning false leaves other actions to the default editor handling, while true above
        // marks the search action as consumed.
        return false;
    }
}
