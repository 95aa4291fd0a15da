package com.selmetor.shwemyanmar.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * autoPlay works as a latch. It is set once the end condition trips and cleared only after
 * albumOffset grows past the last recorded value.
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
        activity.singerOffset = recyclerView.getChildCount();
        activity.albumOffset = layoutManager.getItemCount();
        activity.songOffset = layoutManager.findFirstVisibleItemPosition();
        // The latch clears only once albumOffset exceeds retryCount, and that new albumOffset
        // becomes the next threshold.
        if (activity.autoPlay && activity.albumOffset > activity.retryCount) {
            activity.autoPlay = false;
            activity.retryCount = activity.albumOffset;
        }
        // Example: child count 10, albumOffset 40, songOffset 28, maxLines 5 gives 40 - 10 = 30 <=
        // 33, so it trips and logs once.
        if (!activity.autoPlay && activity.albumOffset - activity.singerOffset <= activity.songOffset + activity.maxLines) {
            Log.i("Yaeye!", "end called");
            activity.autoPlay = true;
        }
    }
}
