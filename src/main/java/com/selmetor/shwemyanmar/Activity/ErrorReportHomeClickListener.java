/*
 * On tap, leaves the error report screen: it starts HomeActivity and then finishes the report
 * activity, which removes it from the back stack.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Intent;
import android.view.View;

final class ErrorReportHomeClickListener implements View.OnClickListener {
    final ErrorReportActivity activity;

    ErrorReportHomeClickListener(ErrorReportActivity errorReportActivity) {
        this.activity = errorReportActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
