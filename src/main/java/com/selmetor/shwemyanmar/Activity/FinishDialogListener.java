/*
 * Dialog button handler that closes LuckyDrawActivity by calling finish(), whichever button index
 * i was pressed, since i is never checked.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    final LuckyDrawActivity activity;

    FinishDialogListener(LuckyDrawActivity luckyDrawActivity) {
        this.activity = luckyDrawActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
