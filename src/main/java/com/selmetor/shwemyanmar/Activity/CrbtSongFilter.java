/*
 * Narrows HomeActivity's CRBT song list: performFiltering reads the full songs list and
 * publishResults writes the result to filteredItems, so this filter never replaces songs.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Filter;

import com.selmetor.shwemyanmar.model.CrbtSong;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters CrbtSongAdapter items by the song field. performFiltering runs on a Filter worker thread
 * and publishResults on the UI thread.
 */
final class CrbtSongFilter extends Filter {
    final HomeActivity.CrbtSongAdapter adapter;

    CrbtSongFilter(HomeActivity.CrbtSongAdapter a) {
        this.adapter = a;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        List fl;
        // constraint must be non-null. An empty one returns songs itself rather than a copy.
        if (constraint.length() == 0) {
            fl = this.adapter.songs;
        }
        else {
            HomeActivity.CrbtSongAdapter b = this.adapter;
            // Both sides are lower-cased with the default locale, so "Love" matches "love"
            // anywhere in the song.
            String query = constraint.toString().toLowerCase();
            // Matches keep songs order: query "ra" over labels Rain, Sun and Aurora gives Rain
            // then Aurora.
            List temp1 = new ArrayList();
            for (CrbtSong ci : (List<CrbtSong>)b.songs) {
                // The match is on label, and every song's label must be non-null here.
                if (ci.label.toLowerCase().contains(query)) {
                    temp1.add(ci);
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
        // filteredItems becomes either songs itself or the new match list; the refresh goes
        // through the static HomeActivity.crbtSongAdapter.
        this.adapter.filteredItems = (List)results.values;
        HomeActivity.crbtSongAdapter.notifyDataSetChanged();
    }
}
