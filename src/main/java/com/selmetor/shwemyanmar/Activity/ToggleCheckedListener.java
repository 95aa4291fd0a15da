/*
 * Mirrors a checkbox's checked state into LuckyDrawActivity's static termsAccepted, then refreshes
 * the submit panel so it reflects the new value.
 */
package com.selmetor.shwemyanmar.Activity;

import android.widget.CompoundButton;

final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LuckyDrawActivity activity;

    ToggleCheckedListener(LuckyDrawActivity luckyDrawActivity) {
        this.activity = luckyDrawActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LuckyDrawActivity.termsAccepted = isChecked;
        LuckyDrawActivity.updateSubmitPanel();
    }
}
