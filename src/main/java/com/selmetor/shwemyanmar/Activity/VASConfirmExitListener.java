/*
 * Tapping the attached view finishes VASConfirmDialog; the stored dialog is used for nothing but
 * that call.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class VASConfirmExitListener implements View.OnClickListener {
    final VASConfirmDialog dialog;

    VASConfirmExitListener(VASConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.finish();
    }
}
