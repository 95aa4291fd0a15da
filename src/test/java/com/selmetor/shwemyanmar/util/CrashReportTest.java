/*
 * Checks the crash path: after SplashActivity has run, the default uncaught-exception handler must
 * start ErrorReportActivity with the stack trace in DATA. That screen stores the text through
 * ContactsDbHelper, and its restart button starts HomeActivity.
 */
package com.selmetor.shwemyanmar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selmetor.shwemyanmar.Activity.ErrorReportActivity;
import com.selmetor.shwemyanmar.Activity.HomeActivity;
import com.selmetor.shwemyanmar.Activity.SplashActivity;
import com.selmetor.shwemyanmar.ContactsDbHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /**
     * Read when the test instance is built, before SplashActivity replaces it, and put back
     * afterwards so the app's handler does not outlive this test in the shared JVM.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void aCrashOpensTheReportWhichStoresItAndRestartsHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Called directly rather than by throwing, so the test thread keeps running and the report
        // intent can be read.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorReportActivity.class.getName(), report.getComponent().getClassName());
        String data = report.getStringExtra("DATA");
        assertTrue(data, data.contains("IllegalStateException: boom"));

        Activity screen = Robolectric.buildActivity(ErrorReportActivity.class, report).setup().get();
        // The whole report text serves as the stored contact name.
        assertTrue(new ContactsDbHelper(screen).contactExists(data));
        screen.findViewById(com.selmetor.shwemyanmar.R.id.restart).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
