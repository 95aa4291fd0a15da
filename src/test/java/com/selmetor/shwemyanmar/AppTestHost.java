/*
 * Static helpers shared by the tests. They start a StubServer on a free port with the
 * shwemyanmar.* system properties pointing at it, optionally run IntroductionSliderActivity so the
 * app stores those settings, and poll the main looper until a condition holds. Tests call
 * startServerAndIntroduce in @Before and stop the returned server in @After.
 */
package com.selmetor.shwemyanmar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selmetor.shwemyanmar.Activity.IntroductionSliderActivity;
import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Test host: the stand-in server on 127.0.0.1, the JNI settings pointing at it, and waiting for replies. */
public final class AppTestHost {
    /**
     * Seed that startServer sets as shwemyanmar.seed for every test server.
     */
    public static final String SEED = "test-seed";

    private AppTestHost() {
    }

    /** Starts the stand-in server and points the JNI settings at it; the app reads them through the introduction. */
    public static StubServer startServer() throws Exception {
        // Each test has its own server, and a port can come again: no connection outlives its test.
        System.setProperty("http.keepAlive", "false");
        System.setProperty("shwemyanmar.seed", SEED);
        System.setProperty("shwemyanmar.user", "test-user");
        System.setProperty("shwemyanmar.password", "test-password");
        // Port 0 lets the server pick a free port; the data file is the same one AppStart uses.
        StubServer server = StubServer.start(0, "stubs/server/data.json");
        // The base URL is known only after the server has bound its port, so this property is set
        // last.
        System.setProperty("shwemyanmar.base_url", server.baseUrl());
        return server;
    }

    /** Starts the server and lets the introduction store the settings, as on a first start. */
    public static StubServer startServerAndIntroduce() throws Exception {
        StubServer server = startServer();
        // The whole lifecycle runs through destroy, so the introduction only stores the settings
        // and stays off the stack.
        Robolectric.buildActivity(IntroductionSliderActivity.class).setup().pause().stop().destroy();
        return server;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        // A 60-second real-time limit: each round runs the posted main-looper tasks, and the 20 ms
        // sleep lets worker threads post replies.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }
}
