/*
 * Volley request that POSTs form params through FormRequest and parses the reply as one
 * JSONObject. Its constructor takes params before the listeners.
 */
package com.selmetor.shwemyanmar.network;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The lucky draw request: POSTs the given params as a form and hands the reply, parsed as a
 * JSONObject, to the listener.
 */
public class InstantWinRequest extends FormRequest<JSONObject> {

    public InstantWinRequest(String url, Map<String, String> params, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(url, listener, errorListener, params);
    }

    @Override
    JSONObject parse(String json) throws JSONException {
        // A reply that is not a JSON object, such as an array, throws JSONException and reaches
        // the error listener as ParseError.
        return new JSONObject(json);
    }
}
