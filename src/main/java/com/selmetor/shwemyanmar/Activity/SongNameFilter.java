/*
 * Backs HomeActivity's song search. Filter runs performFiltering on a worker thread to build the
 * matching list from adapter.songs. It then runs publishResults on the UI thread, which swaps the
 * result into filteredSongs and tells the static songAdapter to redraw.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Filter;

import com.selmetor.shwemyanmar.model.SongItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the adapter's songs by a case-insensitive substring match on songName.
 */
final class SongNameFilter extends Filter {
    final HomeActivity.SongAdapter adapter;

    SongNameFilter(HomeActivity.SongAdapter songAdapter) {
        this.adapter = songAdapter;
    }

    @Override
    protected final Filter.FilterResults performFiltering(CharSequence charSequence) {
        List list;
        // An empty query returns the adapter's own songs list, not a copy, so filteredSongs then
        // refers to that same list.
        if (charSequence.length() == 0) {
            list = this.adapter.songs;
        } else {
            // Both sides are lowercased, so the query "Love" matches a song named "lovely days".
            String query = charSequence.toString().toLowerCase();
            list = new ArrayList<>();
            // Walks songs in order, so matches keep their original order. Every songName must be
            // non-null, because toLowerCase() is called on it directly.
            for (SongItem songItem : (List<SongItem>) this.adapter.songs) {
                if (songItem.songName.toLowerCase().contains(query)) {
                    list.add(songItem);
                }
            }
        }
        // Only values is filled in and count stays at its default, since publishResults reads
        // values alone.
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = list;
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // The result replaces filteredSongs wholesale; the click listeners index into this list by
        // position.
        this.adapter.filteredSongs = (List) filterResults.values;
        // Goes through the static HomeActivity.songAdapter after the new list is in place, not
        // through this.adapter.
        HomeActivity.songAdapter.notifyDataSetChanged();
    }
}
