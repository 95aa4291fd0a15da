/*
 * Dialog button listener with an empty click handler. It is used for the Ok button of the
 * empty-text alert in TrialSmsConfirmListener.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnClickListener {

    private final TrialSmsConfirmListener parent;

    NoOpCancelListener(final TrialSmsConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
