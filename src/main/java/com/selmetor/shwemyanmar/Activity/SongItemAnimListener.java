/*
 * Runs when a tapped search result's animation ends and opens the next screen based on the
 * activity's searchType. Type "0" reopens MusicSearchActivity with the row's album as the query,
 * and type "1" uses its singer; both pass search type "2". Any other value opens
 * MusicSongChooseActivity with the row's song details. The row is found through the parent click
 * listener's adapter and position.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

final class SongItemAnimListener implements ViewPropertyAnimatorListener {
    
    final Context context;
    final SearchResultClickListener parent;
    
    SongItemAnimListener(SearchResultClickListener parent, Context context) {
        this.parent = parent;
        this.context = context;
    }
    
    @Override
    public final void onAnimationStart(View view) {
        
    }
    
    @Override
    public final void onAnimationEnd(View view) {
        Intent intent;
        // Starting the next screen here, instead of in the click handler, lets the row's animation
        // finish before the screen changes.
        if (parent.adapter.activity.searchType.equals("0")) {
            intent = new Intent(context, MusicSearchActivity.class);
            intent.putExtra("QUERY", parent.adapter.items.get(parent.position).album);
            intent.putExtra("SEARCH_TYPE", "2");
            intent.putExtra("MUSIC_TYPE", parent.adapter.activity.musicType);
            intent.putExtra("PROVIDER", MusicSearchActivity.provider);
        } else if (parent.adapter.activity.searchType.equals("1")) {
            intent = new Intent(context, MusicSearchActivity.class);
            intent.putExtra("QUERY", parent.adapter.items.get(parent.position).singer);
            intent.putExtra("SEARCH_TYPE", "2");
            intent.putExtra("MUSIC_TYPE", parent.adapter.activity.musicType);
            intent.putExtra("PROVIDER", MusicSearchActivity.provider);
        } else {
            // Every extra comes from the same row. In all three branches, PROVIDER comes from the
            // static field on MusicSearchActivity, so it is carried to the next screen.
            intent = new Intent(context, MusicSongChooseActivity.class);
            intent.putExtra("SONG", parent.adapter.items.get(parent.position).songName);
            intent.putExtra("SINGER", parent.adapter.items.get(parent.position).singer);
            intent.putExtra("PATH", parent.adapter.items.get(parent.position).mediaPath);
            intent.putExtra("ALBUM", parent.adapter.items.get(parent.position).album);
            intent.putExtra("CODE", parent.adapter.items.get(parent.position).code);
            intent.putExtra("PRICE", parent.adapter.items.get(parent.position).price);
            intent.putExtra("KEYWORD", parent.adapter.items.get(parent.position).keyword);
            intent.putExtra("PROVIDER", MusicSearchActivity.provider);
        }
        context.startActivity(intent);
    }
    
    @Override
    public final void onAnimationCancel(View view) {
        
    }
}
