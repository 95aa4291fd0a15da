/*
 * Finishes the VASConfirmDialog screen on a tap of the attached view and does nothing else.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class VASConfirmBackListener implements View.OnClickListener {
    final VASConfirmDialog dialog;

    VASConfirmBackListener(VASConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.finish();
    }
}
