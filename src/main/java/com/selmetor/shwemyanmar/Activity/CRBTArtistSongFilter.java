/*
 * Narrows the artist screen's song list: performFiltering checks each label in itemsCopy against
 * the query and publishResults swaps the result into items.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Filter;

import com.selmetor.shwemyanmar.model.CrbtSong;

import java.util.ArrayList;
import java.util.List;

/**
 * Case-insensitive substring match on song titles over itemsCopy, lowercased in the default
 * locale. An empty query restores itemsCopy itself, not a copy.
 */
final class CRBTArtistSongFilter extends Filter {
    final CRBTArtistActivity.SongAdapter adapter;

    CRBTArtistSongFilter(CRBTArtistActivity.SongAdapter songadapter) {
        adapter = songadapter;
    }

    @Override
    protected final android.widget.Filter.FilterResults performFiltering(CharSequence charsequence) {
        List<CrbtSong> list;
        if (charsequence.length() == 0) {
            list = adapter.itemsCopy;
        } else {
            // Query "AB" becomes "ab" and so matches labels "Abc" and "Crab" but not "Bad".
            final String s = charsequence.toString().toLowerCase();
            final List<CrbtSong> filteredItems = new ArrayList();
            // itemsCopy is only read, so the full list survives every search and an emptied query
            // brings all rows back.
            for (CrbtSong item: (List<CrbtSong>) adapter.itemsCopy) {
                // Every song's label must be non-null here.
                if (item.label.toLowerCase().contains(s)) {
                    filteredItems.add(item);
                }
            }

            list = filteredItems;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = list;
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charsequence, FilterResults filterresults) {
        // Filtered results replace the adapter's items, and the change is announced through the
        // activity's songAdapter.
        adapter.items = (List) filterresults.values;
        adapter.activity.songAdapter.notifyDataSetChanged();
    }
}
