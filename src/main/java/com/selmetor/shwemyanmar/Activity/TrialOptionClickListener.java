/*
 * OK button of the trial language dialog. It follows the subscribe sender's option order but
 * passes a group id to requestTrial instead of sending an SMS.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;
import android.widget.RadioButton;

/**
 * Requests a trial for the group id of the chosen language, then closes the language
 * dialog.
 */
final class TrialOptionClickListener implements View.OnClickListener {

    private final SMSSubscribeActivity activity;
    private final RadioButton firstOption;
    /**
     * The options map in order to the English, Zawgyi and Unicode group id fields that onClick
     * reads.
     */
    private final RadioButton secondOption;
    private final RadioButton thirdOption;

    TrialOptionClickListener(final SMSSubscribeActivity activity, RadioButton item1, RadioButton item2, RadioButton item3) {
        this.activity = activity;
        firstOption = item1;
        secondOption = item2;
        thirdOption = item3;
    }

    @Override
    public void onClick(View v) {
        String option = "";
        // The first checked option wins. If none is checked, an empty group id is passed on.
        if ( firstOption.isChecked() ) option = activity.englishGroupId;
        else if ( secondOption.isChecked() ) option = activity.zawgyiGroupId;
        else if ( thirdOption.isChecked() ) option = activity.unicodeGroupId;
        // requestTrial is called before the dismiss, and it is called even when no option is
        // checked.
        activity.requestTrial(option);
        activity.languageDialog.dismiss();
    }
}
