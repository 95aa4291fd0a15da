/*
 * Tracks the result list's scroll position for endless loading, copying the visible, total and
 * first-visible counts into MusicSearchActivity and toggling its loading flag.
 */
package com.selmetor.shwemyanmar.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

final class MusicScrollListener extends RecyclerView.OnScrollListener {
    final MusicSearchActivity activity;
    final LinearLayoutManager layoutManager;

    MusicScrollListener(MusicSearchActivity musicSearchActivity, LinearLayoutManager linearLayoutManager) {
        this.activity = musicSearchActivity;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // getChildCount counts attached child views, which can include partly visible rows, rather
        // than adapter items.
        this.activity.visibleItemCount = recyclerView.getChildCount();
        this.activity.totalItemCount = this.layoutManager.getItemCount();
        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is laid
        // out, which makes the load check below easier to pass.
        this.activity.firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();
        // Once totalItemCount passes the highest value seen, stored in previousTotal, loading is
        // cleared.
        if (this.activity.loading && this.activity.totalItemCount > this.activity.previousTotal) {
            this.activity.loading = false;
            this.activity.previousTotal = this.activity.totalItemCount;
        }
        // Loading again when totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold, e.g. 40 - 10 =
        // 30 <= 25 + 10 = 35.
        if (!this.activity.loading && this.activity.totalItemCount - this.activity.visibleItemCount <= this.activity.firstVisibleItem + this.activity.visibleThreshold) {
            Log.i("Yaeye!", "end called");
            // Only the flag is set here; this listener does not start a page load itself.
            this.activity.loading = true;
        }
    }
}
