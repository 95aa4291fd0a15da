package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Holds the view and three strings captured when the dialog was built. They reach applySearch
 * unchanged whichever button was pressed.
 */
final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final View view;
    final String title;
    final String message;
    final String date;

    ConfirmDialogClickListener(HomeActivity a, View v, String title, String message, String date) {
        this.activity = a;
        this.view = v;
        this.title = title;
        this.message = message;
        this.date = date;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.applySearch(this.view, this.title, this.message, this.date);
    }
}
