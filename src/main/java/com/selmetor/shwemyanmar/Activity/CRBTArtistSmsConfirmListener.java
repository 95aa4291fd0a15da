package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.telephony.SmsManager;

final class CRBTArtistSmsConfirmListener implements DialogInterface.OnClickListener {
    final CRBTArtistActivity activity;

    CRBTArtistSmsConfirmListener(CRBTArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Sends pendingSmsBody ("buy <code>", set by BuySongClickListener) as the body to
        // defaultCode, using whatever value it holds at click time.
        SmsManager.getDefault().sendTextMessage(CRBTArtistActivity.defaultCode,
                null, activity.pendingSmsBody, null, null);
    }
}
