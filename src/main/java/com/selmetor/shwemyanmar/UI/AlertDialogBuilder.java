/*
 * Extends the v7 AlertDialog.Builder so that the title, message and button setters return
 * AlertDialogBuilder instead of the base type. Calls can therefore chain straight into
 * setNotCancelable. Each override only delegates to the superclass and returns this.
 */
package com.selmetor.shwemyanmar.UI;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The app's alert builder: the v7 builder with chainable setters that keep this type.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Wraps setCancelable(false), so neither the back key nor a touch outside dismisses the
     * dialog. A button or code must close it.
     */
    public AlertDialogBuilder setNotCancelable() {
        setCancelable(false);
        return this;
    }
}
