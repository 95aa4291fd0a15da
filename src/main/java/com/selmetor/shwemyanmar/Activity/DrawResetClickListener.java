package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

final class DrawResetClickListener implements DialogInterface.OnClickListener {
    final LuckyDrawActivity activity;

    DrawResetClickListener(LuckyDrawActivity luckyDrawActivity) {
        this.activity = luckyDrawActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Same requestLuckyDraw call as DrawClickListener, but the canSubmit() check is skipped.
        LuckyDrawActivity.requestLuckyDraw(this.activity);
    }
}
