/*
 * Acts as a dialog button handler that dismisses the dialog and then finishes HomeActivity, which
 * closes the screen.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    ExitDialogClickListener(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
