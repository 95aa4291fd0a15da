/*
 * Closes the activity's shared song-delete dialog when its cancel button is tapped, reaching the
 * dialog through the SongDeleteDialogListener that attached this listener.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {

    final SongDeleteDialogListener parent;

    CancelDialogClickListener(SongDeleteDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        parent.host.activity.crbtDeleteDialog.dismiss();
    }
}
