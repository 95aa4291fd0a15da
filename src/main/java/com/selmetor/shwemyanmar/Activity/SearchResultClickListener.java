/*
 * Click handler for one search result row. It plays a short press animation and hands the rest of
 * the work to SongItemAnimListener.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;

final class SearchResultClickListener implements View.OnClickListener {
    
    final int position;
    final MusicSearchActivity.SearchResultAdapter adapter;
    
    SearchResultClickListener(MusicSearchActivity.SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view) {
        // The context is captured from the tapped view so it can be handed to the animation
        // listener along with this listener and its position.
        final Context context = view.getContext();
        // Scales the view to 90% over 200 ms with a hardware layer, and SongItemAnimListener
        // receives this listener and the context.
        ViewCompat.animate(view)
                .setDuration(200L)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setInterpolator(new MusicSearchActivity.SineInterpolator())
                .setListener(new SongItemAnimListener(this, context))
                .withLayer()
                .start();
    }
}
