/*
 * OK-button listener for the alert shown by SubscribeResponseListener. Its click handler is empty.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;

final class SubscribeOkClickListener implements DialogInterface.OnClickListener {

    private final SubscribeResponseListener parent;

    SubscribeOkClickListener(final SubscribeResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
