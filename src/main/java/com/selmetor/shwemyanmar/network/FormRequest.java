/*
 * Base of the form POST requests. Volley calls getParams to build the body and
 * parseNetworkResponse on a worker thread to decode and parse the reply. It then calls
 * deliverResponse on the main thread to hand the result to the listener. Subclasses only supply
 * parse, which decides the reply type.
 */
package com.selmetor.shwemyanmar.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * POSTs the given params as a form (a null value as an empty string) and hands the reply, parsed
 * by the subclass, to the listener.
 */
abstract class FormRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;
    private final Map<String, String> params;

    FormRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener,
                Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    abstract T parse(String json) throws JSONException;

    /** Copies params, with null values as "" (Volley's form encoding rejects nulls). */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> form = new HashMap<String, String>();
        // A null params map produces an empty form instead of failing.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return form;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and utf-8 is used when the header
            // names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // Cache headers are parsed so Volley can store the entry if caching is left on for
            // this request.
            return Response.success(parse(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failures become ParseError, so the errorListener receives them and the listener
            // is never called.
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
