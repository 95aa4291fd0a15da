/*
 * Switches off Volley response caching on a request before the caller queues it. The static and
 * instance methods have the same effect.
 */
package com.selmetor.shwemyanmar.util;

import com.android.volley.Request;

/**
 * Prepares a request before the caller queues it: the replies are live data, so they are not
 * taken from Volley's cache. It queues nothing and leaves the retry policy as the caller set it.
 */
public final class RequestHelper {

    public static void disableCache(Request<?> request) {
        // With this off, the reply is neither read from nor written to Volley's cache.
        request.setShouldCache(false);
    }

    public void configureRequest(Request<?> request) {
        disableCache(request);
    }
}
