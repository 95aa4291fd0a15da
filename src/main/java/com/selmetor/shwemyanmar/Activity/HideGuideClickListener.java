/*
 * Dismisses the preliminary guide on the SMS subscribe screen. It records through
 * PreliminaryGuide.markShown that the guide was seen, then sets the guide layout to GONE so it no
 * longer takes up space.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.util.PreliminaryGuide;

final class HideGuideClickListener implements View.OnClickListener {

    private final SMSSubscribeActivity activity;
    private final PreliminaryGuide guide;

    HideGuideClickListener(final SMSSubscribeActivity activity, final PreliminaryGuide guide) {
        this.activity = activity;
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.markShown();
        activity.findViewById(R.id.preliminaryGuideLayout).setVisibility(View.GONE);
    }
}
