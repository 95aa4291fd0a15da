package com.selmetor.shwemyanmar.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * loading works as a latch. It is set once the end condition trips and cleared only after
 * totalItemCount grows past the last recorded value.
 */
final class HomeScrollListener extends RecyclerView.OnScrollListener {
    final HomeActivity activity;
    final LinearLayoutManager layoutManager;

    HomeScrollListener(HomeActivity homeActivity, LinearLayoutManager linearLayoutManager) {
        this.activity = homeActivity;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.visibleItemCount = recyclerView.getChildCount();
        activity.totalItemCount = layoutManager.getItemCount();
        activity.firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // The latch clears only once totalItemCount exceeds previousTotal, and that new totalItemCount
        // becomes the next threshold.
        if (activity.loading && activity.totalItemCount > activity.previousTotal) {
            activity.loading = false;
            activity.previousTotal = activity.totalItemCount;
        }
        // Example: child count 10, totalItemCount 40, firstVisibleItem 28, visibleThreshold 5 gives 40 - 10 = 30 <=
        // 33, so it trips and logs once.
        if (!activity.loading && activity.totalItemCount - activity.visibleItemCount <= activity.firstVisibleItem + activity.visibleThreshold) {
            Log.i("Yaeye!", "end called");
            activity.loading = true;
        }
    }
}
