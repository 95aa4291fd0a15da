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
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        this.activity.resumePosition = recyclerView.getChildCount();
        this.activity.stopPosition = this.layoutManager.getItemCount();
        this.activity.pageCount = this.layoutManager.findFirstVisibleItemPosition();
        // Once stopPosition passes the highest value seen, stored in retryCount, isActive is
        // cleared.
        if (this.activity.isActive && this.activity.stopPosition > this.activity.retryCount) {
            this.activity.isActive = false;
            this.activity.retryCount = this.activity.stopPosition;
        }
        // Active again when stopPosition - resumePosition <= pageCount + pageSize, e.g. 40 - 10 =
        // 30 <= 25 + 10 = 35.
        if (!this.activity.isActive && this.activity.stopPosition - this.activity.resumePosition <= this.activity.pageCount + this.activity.pageSize) {
            Log.i("Yaeye!", "end called");
            this.activity.isActive = true;
        }
    }
}
