/*
 * Finishes VASConfirmDialog when the attached view is tapped; it acts the same as the back and
 * exit listeners.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class VASConfirmCloseListener implements View.OnClickListener {
    final VASConfirmDialog dialog;

    VASConfirmCloseListener(VASConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.finish();
    }
}
