/*
 * Makes itself the default handler for uncaught exceptions. On a crash it writes the stack trace
 * to text and starts the configured error activity in a new, cleared task with that text. It then
 * hands the throwable to the handler it replaced. Calling install again only updates the context
 * and error activity.
 */
package com.selmetor.shwemyanmar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Installs, once, an uncaught-exception handler that opens the given error activity with the crash
 * text in the String extra "DATA", then passes the crash on to the handler that was there before.
 * Nothing navigates at call time.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * The instance set by install. It is compared with the current default handler so a later
     * replacement is detected.
     */
    private static CrashReporter installed;

    private volatile Context context;
    private volatile Class<? extends Activity> errorActivity;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashReporter(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static synchronized void install(Activity activity, Class<? extends Activity> errorActivity) {
        // A new instance is created only when none exists or another handler has taken over, so
        // repeated installs never chain this handler behind itself.
        if (installed == null || Thread.getDefaultUncaughtExceptionHandler() != installed) {
            installed = new CrashReporter(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        // The application context is kept so that no activity is held. Starting from a
        // non-activity context is why FLAG_ACTIVITY_NEW_TASK is added.
        installed.context = activity.getApplicationContext();
        installed.errorActivity = errorActivity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        Intent intent = new Intent(context, errorActivity);
        intent.putExtra("DATA", trace.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            context.startActivity(intent);
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
