/*
 * OK button of the unsubscribe language dialog. It mirrors SendSubscribeSmsClickListener but reads
 * the Off keyword fields instead.
 */
package com.selmetor.shwemyanmar.Activity;

import android.telephony.SmsManager;
import android.view.View;
import android.widget.RadioButton;

/**
 * Sends the unsubscribe (Off) keyword for the chosen language by SMS, then closes the language
 * dialog.
 */
final class SendUnsubscribeSmsClickListener implements View.OnClickListener {

    private final SMSSubscribeActivity activity;
    /**
     * The options map in order to the English, Zawgyi and Unicode Off keyword fields that onClick
     * reads.
     */
    private final RadioButton firstOption;
    private final RadioButton secondOption;
    private final RadioButton thirdOption;

    SendUnsubscribeSmsClickListener(final SMSSubscribeActivity activity, RadioButton item1, RadioButton item2, RadioButton item3) {
        this.activity = activity;
        firstOption = item1;
        secondOption = item2;
        thirdOption = item3;
    }

    @Override
    public void onClick(View v) {
        String message = "";
        // The first checked option wins. If none is checked, an empty message is still sent.
        if ( firstOption.isChecked() ) message = activity.englishKeywordOff;
        else if ( secondOption.isChecked() ) message = activity.zawgyiKeywordOff;
        else if ( thirdOption.isChecked() ) message = activity.unicodeKeywordOff;
        // Sent to the same destination as the subscribe message, with no sent or delivery
        // PendingIntent, so the outcome is not reported. The dialog is dismissed right after.
        SmsManager.getDefault().sendTextMessage("8205", null, message, null, null);
        activity.languageDialog.dismiss();
    }
}
