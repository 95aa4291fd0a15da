/*
 * Click handler that takes taps without acting; the stored dialog reference is never read.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class VASConfirmNoOpListener implements View.OnClickListener {
    final VASConfirmDialog dialog;

    VASConfirmNoOpListener(VASConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

    }
}
