package com.selmetor.shwemyanmar.Activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Holds the view, query, genre and filter captured when the dialog was built. They reach applySearch
 * unchanged whichever button was pressed.
 */
final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final View view;
    final String query;
    final String genre;
    final String filter;

    ConfirmDialogClickListener(HomeActivity a, View v, String query, String genre, String filter) {
        this.activity = a;
        this.view = v;
        this.query = query;
        this.genre = genre;
        this.filter = filter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.applySearch(this.view, this.query, this.genre, this.filter);
    }
}
