/*
 * Copies the search box text into the activity's pendingQuery on each change without starting a
 * search. Only the text-changed callback does any work.
 */
package com.selmetor.shwemyanmar.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final HomeTabPagerAdapter host;

    SearchTextWatcher(HomeTabPagerAdapter h) {
        this.host = h;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // String.valueOf turns the CharSequence into a String snapshot.
        this.host.activity.pendingQuery = String.valueOf(s);
    }
}
