package com.selmetor.shwemyanmar.Activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.selmetor.shwemyanmar.R;

/**
 * Slides the submit panel in or out by accumulated scroll distance between scrollY and oldScrollY.
 */
final class ReadyScrollListener implements NestedScrollView.OnScrollChangeListener {
    final LuckyDrawActivity activity;
    int scrollDistance = 0;
    boolean scrolledDown = false;
    final int threshold = 200;

    ReadyScrollListener(LuckyDrawActivity luckyDrawActivity) {
        this.activity = luckyDrawActivity;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Slide the submit panel in or out once enough scroll distance has built up
        if (LuckyDrawActivity.canSubmit()) {
            this.activity.findViewById(R.id.readyAndGetNow).setVisibility(View.VISIBLE);
            // While not scrolledDown, distance grows when scrollY > oldScrollY. Past 50 the panel slides in, the
            // count resets and the state flips.
            if (!this.scrolledDown && this.scrollDistance > 50) {
                this.activity.findViewById(R.id.readyAndGetNow).animate().alpha(1.0f).translationY(0.0f).start();
                this.scrollDistance = 0;
                this.scrolledDown = !this.scrolledDown;
            } else if (this.scrolledDown && this.scrollDistance > 200) {
                this.activity.findViewById(R.id.readyAndGetNow).animate().alpha(1.0f).translationY((float) this.activity.findViewById(R.id.readyAndGetNow).getHeight()).start();
                this.scrollDistance = 0;
                this.scrolledDown = !this.scrolledDown;
            }
            // Distance is added after the checks, so crossing a limit takes effect on the next
            // callback.
            if (this.scrolledDown && scrollY < oldScrollY) {
                this.scrollDistance += oldScrollY - scrollY;
                return;
            } else if (!this.scrolledDown && scrollY > oldScrollY) {
                this.scrollDistance += scrollY - oldScrollY;
                return;
            } else {
                return;
            }
        }
        // While canSubmit() is false, the panel is pushed out on every callback. scrollDistance
        // and scrolledDown keep their values.
        this.activity.findViewById(R.id.readyAndGetNow).animate().alpha(1.0f).translationY((float) this.activity.findViewById(R.id.readyAndGetNow).getHeight()).start();
    }
}
