/*
 * Shows the song-delete dialog for a tap. It builds the AlertDialog once and keeps it in
 * HomeActivity's crbtDeleteDialog, puts the shared crbtDeleteDialogView in it on every tap, and
 * wires that view's delete and cancel buttons to fresh listeners that reach the dialog back
 * through this object.
 */
package com.selmetor.shwemyanmar.Activity;

import android.view.View;
import android.widget.EditText;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.UI.AlertDialogBuilder;

/**
 * Opens the song-delete dialog.
 */
final class SongDeleteDialogListener implements View.OnClickListener {

    final HomeActivity.CrbtSongAdapter host;

    SongDeleteDialogListener(HomeActivity.CrbtSongAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is created on the first tap and reused afterwards, and the cancel and delete
        // listeners dismiss this same instance.
        if (host.activity.crbtDeleteDialog == null) {
            AlertDialogBuilder builder = new AlertDialogBuilder(view.getContext());
            host.activity.crbtDeleteDialog = builder.create();
        }
        host.activity.crbtDeleteDialog.setView(host.activity.crbtDeleteDialogView);
        host.activity.crbtDeleteDialog.show();
        // Buttons are looked up after show(), and the listeners set below replace those set on any
        // earlier tap.
        final android.view.View deleteButton = host.activity.crbtDeleteDialogView.findViewById(R.id.deleteSong);
        final android.view.View cancelButton = host.activity.crbtDeleteDialogView.findViewById(R.id.btn_cancel);
        deleteButton.setClickable(false);
        final EditText songCodeEditText = (EditText) host.activity.crbtDeleteDialogView.findViewById(R.id.songCodeEditText);
        deleteButton.setOnClickListener(new DeleteSongClickListener(this, songCodeEditText));
        cancelButton.setOnClickListener(new CancelDialogClickListener(this));
    }
}
