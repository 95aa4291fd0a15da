/*
 * Date-set callback for LuckyDrawActivity whose body is empty, so the picked year, month and day
 * are not stored or passed on here.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class EmptyDateSetListener implements DatePickerDialog.OnDateSetListener {
    final LuckyDrawActivity activity;

    EmptyDateSetListener(LuckyDrawActivity luckyDrawActivity) {
        this.activity = luckyDrawActivity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
    }
}
