/*
 * Handles the delete button of the song-delete dialog. An empty code field only shows a toast.
 * Otherwise the dialog closes and a "delete <code>" SMS goes to 7979, or, without SMS permission,
 * the command is recorded while permission is requested.
 */
package com.selmetor.shwemyanmar.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class DeleteSongClickListener implements View.OnClickListener {

    final SongDeleteDialogListener parent;
    final EditText codeText;

    DeleteSongClickListener(SongDeleteDialogListener parent, EditText codeText) {
        this.parent = parent;
        this.codeText = codeText;
    }

    @Override
    public final void onClick(View view) {
        if (codeText.getText().length() > 0) {
            // The dialog is dismissed before the permission check, so it closes on both paths.
            parent.host.activity.crbtDeleteDialog.dismiss();
            if (!HomeActivity.isSmsPermissionGranted(parent.host.activity)) {
                // Request code 5 marks this delete request, and only the command string is
                // recorded, with no dialog fields.
                ActivityCompat.requestPermissions(parent.host.activity, new String[]{Manifest.permission.SEND_SMS}, 5);
                HomeActivity.smsCommand = "delete " + codeText.getText();
            } else {
                // With permission held, the message goes out at once, with no confirmation dialog
                // and no sent or delivery callbacks.
                SmsManager.getDefault().sendTextMessage("7979", null, "delete " + codeText.getText(), null, null);
            }
        } else {
            Toast.makeText(parent.host.activity, "Please enter the song code first", Toast.LENGTH_SHORT).show();
        }
    }
}
