/*
 * Narrows the CRBT adapter's song list to songs whose label contains the typed text, ignoring
 * case. performFiltering builds the result from the full items list, and publishResults stores it
 * in the adapter's songs field. So items always stays the unfiltered source and songs holds what
 * is shown.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.Filter;

import com.selmetor.shwemyanmar.model.CrbtSong;

import java.util.ArrayList;
import java.util.List;

final class CrbtSearchFilter extends Filter {
    
    final CRBTActivity.CrbtAdapter adapter;
    
    CrbtSearchFilter(CRBTActivity.CrbtAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        
        List<CrbtSong> filteredList;
        
        // An empty constraint returns the items list itself rather than a new list, so clearing
        // the search restores every song.
        if (constraint.length() == 0) {
            filteredList = adapter.items;
        } else {
            // Both sides are lowercased, so typing "Rock" matches a label "rock ballad".
            String filterPattern = constraint.toString().toLowerCase();
            
            filteredList = new ArrayList<>();
            
            for (CrbtSong item : adapter.items) {
                if (item.label.toLowerCase().contains(filterPattern)) {
                    filteredList.add(item);
                }
            }
        }
        
        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredList;
        return filterResults;
    }
    
    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.songs = (List<CrbtSong>) results.values;
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
