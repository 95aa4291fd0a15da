/*
 * The uri is fixed when the listener is built, so each dialog button opens exactly the link it was
 * made with.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the download link found in the SMS, then closes the dialog.
 */
final class OpenLinkListener implements View.OnClickListener {
    final VASConfirmDialog dialog;
    final Uri uri;

    OpenLinkListener(VASConfirmDialog dialog, Uri uri) {
        this.dialog = dialog;
        this.uri = uri;
    }

    @Override
    public final void onClick(View v) {
        dialog.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        // finish() runs right after startActivity, so the dialog activity closes while the viewer
        // opens on top.
        dialog.finish();
    }
}
