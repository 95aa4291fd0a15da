package com.selmetor.shwemyanmar.Activity;

import android.view.View;

import com.cooltechworks.views.ScratchTextView;
import com.selmetor.shwemyanmar.R;

/**
 * Reveal callback for the scratch card. topupCode is kept here for GetBillClickListener, which
 * receives this listener.
 */
final class ScratchRevealListener implements ScratchTextView.IRevealListener {
    final LuckyDrawActivity activity;
    final String topupCode;

    ScratchRevealListener(LuckyDrawActivity luckyDrawActivity, String topupCode) {
        this.activity = luckyDrawActivity;
        this.topupCode = topupCode;
    }

    @Override
    public final void onRevealPercentChangedListener(ScratchTextView view, float percent) {
        // Show the "get bill" button once most of a winning card has been scratched off
        if (percent >= 0.8 && LuckyDrawActivity.drawInProgress && this.activity.findViewById(R.id.getBill).getVisibility() == View.INVISIBLE) {
            // Once the button is visible this check fails, so the click
            // listener and animation are set only once per card.
            this.activity.findViewById(R.id.getBill).setOnClickListener(new GetBillClickListener(this));
            this.activity.findViewById(R.id.getBill).setVisibility(View.VISIBLE);
            // Starts 100 px above its place, then slides down while fading in over 500 ms.
            this.activity.findViewById(R.id.getBill).animate().alpha(0.0f).translationY(-100.0f).setDuration(0).start();
            this.activity.findViewById(R.id.getBill).animate().alpha(1.0f).translationY(0.0f).setDuration(500).start();
        }
    }
}
