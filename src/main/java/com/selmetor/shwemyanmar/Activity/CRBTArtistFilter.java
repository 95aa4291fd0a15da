/*
 * Narrows the artist adapter's rows to those whose singerZg contains the typed text, ignoring
 * case, then publishes the result by replacing adapter.items and notifying the activity's
 * artistAdapter. itemsCopy is only read here, so each run filters the same full source.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Filter;

import com.selmetor.shwemyanmar.model.CrbtSong;

import java.util.ArrayList;
import java.util.List;

final class CRBTArtistFilter extends Filter {
    final CRBTArtistActivity.ArtistAdapter adapter;

    CRBTArtistFilter(CRBTArtistActivity.ArtistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final Filter.FilterResults performFiltering(final CharSequence constraint) {
        List<CrbtSong> filteredList;
        // Empty text yields itemsCopy itself rather than a new list, so items and itemsCopy then
        // refer to one list.
        if (constraint.length() == 0)
            filteredList = adapter.itemsCopy;
        else {
            String keyword = constraint.toString().toLowerCase();
            filteredList = new ArrayList<CrbtSong>();
            for (CrbtSong item : adapter.itemsCopy) {
                // Both sides are lowercased, so keyword "ab" matches singerZg "Cab".
                if (item.singerZg.toLowerCase().contains(keyword)) {
                    filteredList.add(item);
                }
            }
        }
        Filter.FilterResults results = new Filter.FilterResults();
        results.values = filteredList;

        return results;
    }

    @Override
    protected final void publishResults(final CharSequence constraint, final Filter.FilterResults results) {
        adapter.items = (List<CrbtSong>) results.values;
        adapter.activity.artistAdapter.notifyDataSetChanged();
    }
}
