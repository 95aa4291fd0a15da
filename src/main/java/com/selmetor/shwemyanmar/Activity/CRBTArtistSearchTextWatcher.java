/*
 * Reacts to each edit of the search field: the artist and song adapters both filter on the new
 * text, and searchText keeps it for CRBTArtistSearchListener to send as the query.
 * beforeTextChanged and afterTextChanged do nothing.
 */
package com.selmetor.shwemyanmar.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CRBTArtistSearchTextWatcher implements TextWatcher {
    final CRBTArtistActivity activity;

    CRBTArtistSearchTextWatcher(CRBTArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        // Filter.filter runs on a worker thread, so both lists update after this method returns.
        activity.artistAdapter.getFilter().filter(s);
        activity.songAdapter.getFilter().filter(s);
        activity.searchText = String.valueOf(s);
        // Search is offered only for non-empty text; searchText still records the empty string.
        if (s.length() == 0)
            activity.searchButton.setVisibility(View.INVISIBLE);
        else
            activity.searchButton.setVisibility(View.VISIBLE);

    }

    @Override
    public final void afterTextChanged(final Editable s) {

    }
}
