/*
 * Sends ApiRequest through the app's Volley queue to a JDK HttpServer on a free loopback port and
 * checks the POST body and the parsed reply. The handler records the method and body, then always
 * answers the same one-element JSON array, with status 500 when the path ends in "fail" and 200
 * otherwise. The handler writes body on the server's own thread, hence the atomic references read
 * by the test thread.
 */
package com.selmetor.shwemyanmar.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.AppTestHost;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private HttpServer server;
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<JSONArray> reply = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back in send; backlog 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            body.set(exchange.getRequestMethod() + " " + bytes.toString(StandardCharsets.UTF_8));
            boolean fail = exchange.getRequestURI().getPath().endsWith("fail");
            byte[] out = "[{\"status\":\"true\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fail ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void send(String path, HashMap<String, String> params) {
        ApiRequest request = new ApiRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/" + path,
                (Response.Listener<JSONArray>) reply::set, error::set, params);
        AppController.getInstance().addToRequestQueue(request);
        // The asserts run only after one of the two listeners has stored its result.
        AppTestHost.await(() -> reply.get() != null || error.get() != null);
    }

    @Test
    public void postsTheParamsAsAFormAndParsesTheArray() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("user", "u 1");
        // A null value still goes out as an empty "phone=" field instead of being dropped or
        // failing.
        params.put("phone", null);
        send("phone/setting", params);
        assertEquals("true", reply.get().getJSONObject(0).getString("status"));
        assertTrue(body.get(), body.get().startsWith("POST "));
        // Form encoding turns the space in "u 1" into '+'.
        assertTrue(body.get(), body.get().contains("user=u+1"));
        assertTrue(body.get(), body.get().contains("phone="));
    }

    @Test
    public void anHttpErrorReachesTheErrorListener() {
        send("phone/fail", new HashMap<>());
        // The 500 response reaches the error listener through networkResponse even though its body
        // is valid JSON.
        assertEquals(500, error.get().networkResponse.statusCode);
    }
}
