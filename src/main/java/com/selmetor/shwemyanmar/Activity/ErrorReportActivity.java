/*
 * When the DATA extra is present, its text is stored through ContactsDbHelper under "ERRORDATA".
 * The restart button is then wired to ErrorReportHomeClickListener.
 */
package com.selmetor.shwemyanmar.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.selmetor.shwemyanmar.ContactsDbHelper;
import com.selmetor.shwemyanmar.R;

public class ErrorReportActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.empty_fragment);
        String errorData = this.getIntent().getStringExtra("DATA");
        // Without the extra nothing is stored, but the button still works.
        if (errorData != null) {
            ContactsDbHelper dbHelper = new ContactsDbHelper(this);
            dbHelper.insertContact(errorData, "ERRORDATA");
        }
        this.findViewById(R.id.restart).setOnClickListener(new ErrorReportHomeClickListener(this));
    }
}
