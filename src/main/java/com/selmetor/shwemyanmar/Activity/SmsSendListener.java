package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

/**
 * Sends the stashed pendingSmsBody rather than a fixed text. It relies on BuyClickListener having set
 * it beforehand.
 */
final class SmsSendListener implements DialogInterface.OnClickListener {
    final CRBTSongBuyActivity activity;

    SmsSendListener(CRBTSongBuyActivity crbtSongBuyActivity) {
        this.activity = crbtSongBuyActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        SmsManager manager = SmsManager.getDefault();
        manager.sendTextMessage("7979", null, activity.pendingSmsBody, null, null);
    }
}
