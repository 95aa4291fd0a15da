/*
 * Handles a check change on the female radio of the lucky-draw form. It works out the shared
 * static genderCode from both radios, rebuilds the interest list for that code, then refreshes the
 * submit panel.
 */
package com.selmetor.shwemyanmar.Activity;

import net.soulwolf.widget.materialradio.MaterialCompoundButton;
import net.soulwolf.widget.materialradio.MaterialRadioButton;

final class FemaleCheckListener implements net.soulwolf.widget.materialradio.listener.OnButtonCheckedChangeListener {
    final LuckyDrawActivity activity;
    /**
     * The other radio of the pair. It is read only when this radio is unchecked, and then decides
     * between code 1 and code 0.
     */
    final MaterialRadioButton button;

    FemaleCheckListener(LuckyDrawActivity luckyDrawActivity, MaterialRadioButton materialRadioButton) {
        this.activity = luckyDrawActivity;
        this.button = materialRadioButton;
    }

    @Override
    public final void onCheckedChanged(MaterialCompoundButton materialCompoundButton, boolean isChecked) {
        // Switching away from code 1 clears interestCount before the interest list is repopulated.
        if (LuckyDrawActivity.genderCode == 1) {
            LuckyDrawActivity.interestCount = 0;
        }
        // 2 when this radio is checked, 1 when the other button is checked, else 0.
        LuckyDrawActivity.genderCode = isChecked ? 2 : this.button.isChecked() ? 1 : 0;
        this.activity.populateInterests(LuckyDrawActivity.genderCode);
        // Runs after the interests are rebuilt, so the panel reads the new genderCode and any
        // cleared interestCount.
        LuckyDrawActivity.updateSubmitPanel();
    }
}
