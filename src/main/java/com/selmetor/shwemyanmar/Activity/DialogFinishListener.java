/*
 * Dialog button handler that finishes the ExtraCategoryActivity it was built with, whatever button
 * id it receives.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

final class DialogFinishListener implements DialogInterface.OnClickListener {
    final ExtraCategoryActivity activity;

    DialogFinishListener(ExtraCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        activity.finish();
    }
}
