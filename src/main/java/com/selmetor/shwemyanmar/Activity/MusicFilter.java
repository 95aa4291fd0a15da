/*
 * Filters the search result adapter's songs by name through Android's Filter machinery:
 * performFiltering builds the matching list off the UI thread, and publishResults swaps it into
 * the adapter's items and refreshes the shared static adapter.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Filter;

import com.selmetor.shwemyanmar.model.SongItem;

import java.util.ArrayList;
import java.util.List;

final class MusicFilter extends Filter {
    final MusicSearchActivity.SearchResultAdapter adapter;

    MusicFilter(MusicSearchActivity.SearchResultAdapter searchAdapter) {
        this.adapter = searchAdapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        List list;
        // An empty query returns allItems itself, not a copy, so items and allItems then share one
        // list.
        if (charSequence.length() == 0) {
            list = this.adapter.allItems;
        } else {
            // Case-insensitive substring match on the song name, e.g. "Love" matches "lovely day".
            String toLowerCase = charSequence.toString().toLowerCase();
            list = new ArrayList();
            for (SongItem songItem : (List<SongItem>) this.adapter.allItems) {
                if (songItem.songName.toLowerCase().contains(toLowerCase)) {
                    list.add(songItem);
                }
            }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = list;
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Only items is replaced; allItems is only read, so each new query filters the full set
        // rather than the last result.
        this.adapter.items = (List) filterResults.values;
        MusicSearchActivity.adapter.notifyDataSetChanged();
    }
}
