/*
 * Runs the app's launcher activity under Robolectric with native graphics against a StubServer,
 * follows each activity the app starts, and reports what is finally on screen. start fills in
 * default JNI settings, starts the server and sets shwemyanmar.base_url, then starts the launcher
 * through startActivity. It loops, idling the main looper and passing each newly started Intent to
 * startActivity, until a quiet period passes. printTexts lists the visible texts of the last
 * activity and of any showing dialog, and the decor view is drawn into a PNG; the server stops in
 * finally whatever fails.
 */
package com.selmetor.shwemyanmar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README), not a test: {@code mvn -B test -Dtest=AppStart}. Starts the stand-in
 * server, points the JNI settings at it, starts the launcher activity as the host does, follows the
 * activities the app starts until none is started for appstart.seconds, then prints the screen and
 * saves it as target/app-start.png. Settings: appstart.port (0: a free port), appstart.seconds.
 * Native graphics make a sandbox of its own, which loads the JNI library again: run it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Each default applies only when neither the shwemyanmar.* property nor the SHWEMYANMAR_*
        // variable is already given, so values from outside win.
        setDefault("seed", "start-seed");
        setDefault("user", "start-user");
        setDefault("password", "start-password");
        // Without appstart.port the port is 0 and the server picks a free one.
        StubServer server = StubServer.start(Integer.getInteger("appstart.port", 0), "stubs/server/data.json");
        System.setProperty("shwemyanmar.base_url", server.baseUrl());
        System.out.println("Stand-in server: " + server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ActivityController<? extends Activity> current = startActivity(app, intent);
            // The quiet period in milliseconds: the default of 5 seconds gives 5000.
            long settleMillis = Integer.getInteger("appstart.seconds", 5) * 1000L;
            long end = System.currentTimeMillis() + settleMillis;
            while (System.currentTimeMillis() < end) {
                // The looper advances 100 ms of virtual time, while the real sleep gives network
                // threads time to post their replies.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    continue;
                }
                ActivityController<? extends Activity> started = startActivity(app, next);
                // Intents that resolve outside the app return null and leave the current activity
                // in place.
                if (started != null) {
                    // The previous activity is paused and stopped, and destroyed only if it is
                    // finishing, so one left behind on the stack stays alive.
                    current = current.get().isFinishing() ? current.pause().stop().destroy() : current.pause().stop();
                    current = started;
                    // Each followed start resets the deadline, so the loop ends only after a full
                    // quiet period with no new activity.
                    end = System.currentTimeMillis() + settleMillis;
                }
            }
            Activity activity = current.get();
            System.out.println("Showing: " + activity.getClass().getName());
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog on top:");
                printTexts(dialog.getWindow().getDecorView());
            }
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/app-start.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            server.stop();
        }
    }

    /** A JNI setting that neither a system property nor the environment gives. */
    private static void setDefault(String name, String value) {
        // For name "seed" this checks the shwemyanmar.seed property and the SHWEMYANMAR_SEED
        // variable.
        if (System.getProperty("shwemyanmar." + name) == null && System.getenv("SHWEMYANMAR_" + name.toUpperCase()) == null) {
            System.setProperty("shwemyanmar." + name, value);
        }
    }

    /** Resolves the Intent against the manifest and starts that activity; null when it is not the app's. */
    private static ActivityController<? extends Activity> startActivity(Application app, Intent intent) throws Exception {
        // Resolution goes through the manifest, so the launcher Intent, holding only action,
        // category and package, finds the launcher activity.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            System.out.println("Not followed (not an activity of the app): " + intent);
            return null;
        }
        System.out.println("Starting: " + info.activityInfo.name);
        // Makes the Intent explicit, so the built activity receives one with a component, as a
        // real start would give it.
        intent.setClassName(app, info.activityInfo.name);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup();
    }

    /** Prints the visible TextViews (and Buttons) of the tree, in drawing order. */
    private static void printTexts(View view) {
        // A view that is not shown or has no visible rectangle is skipped together with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // Children are visited by index, so the texts print in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
