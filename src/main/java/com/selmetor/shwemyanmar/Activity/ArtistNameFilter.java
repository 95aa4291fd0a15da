/*
 * Narrows the artist list to entries whose singer contains the typed text, reading the adapter's
 * full allItems and writing the matches to its visible items list.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Filter;

import com.selmetor.shwemyanmar.model.SongItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters ArtistAdapter items by artist name. performFiltering runs on a Filter worker thread and
 * publishResults on the UI thread.
 */
final class ArtistNameFilter extends Filter {
    final HomeActivity.ArtistAdapter adapter;

    ArtistNameFilter(HomeActivity.ArtistAdapter a) {
        this.adapter = a;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        List fl;
        // constraint must be non-null. An empty one returns allItems itself rather than a copy.
        if (constraint.length() == 0) {
            fl = this.adapter.allItems;
        }
        else {
            HomeActivity.ArtistAdapter b = this.adapter;
            // Both sides are lower-cased with the default locale, so "Love" matches "love"
            // anywhere in the name.
            String query = constraint.toString().toLowerCase();
            // Matches keep allItems order: query "an" over singers Dana, Lin and Ann gives Dana
            // then Ann.
            List temp1 = new ArrayList();
            for (SongItem si : (List<SongItem>)b.allItems) {
                // Every item's singer must be non-null for this call.
                if (si.singer.toLowerCase().contains(query)) {
                    temp1.add(si);
                }
            }
            fl = temp1;
        }
        FilterResults res = new FilterResults();
        res.values = fl;
        return res;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // items becomes either the shared allItems list or the new match list; the refresh goes
        // through the static HomeActivity.artistAdapter.
        this.adapter.items = (List)results.values;
        HomeActivity.artistAdapter.notifyDataSetChanged();
    }
}
