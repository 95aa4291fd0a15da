/*
 * On click, shows a short toast saying no download link is included, then finishes
 * VASConfirmDialog; the toast uses the dialog as its context.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;
import android.widget.Toast;

final class VASDownloadLinkListener implements View.OnClickListener {
    final VASConfirmDialog dialog;

    VASDownloadLinkListener(VASConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(dialog, "Download link is not included!!", Toast.LENGTH_SHORT)
                    .show();
        dialog.finish();
    }
}
