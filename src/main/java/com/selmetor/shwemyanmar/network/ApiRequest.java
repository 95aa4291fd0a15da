/*
 * Volley request that POSTs form params through FormRequest and parses the reply body into a
 * JSONArray.
 */
package com.selmetor.shwemyanmar.network;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Map;

/** POSTs the given params as a form and hands the reply, parsed as a JSONArray, to the listener. */
public class ApiRequest extends FormRequest<JSONArray> {

    public ApiRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener,
                      Map<String, String> params) {
        super(url, listener, errorListener, params);
    }

    @Override
    JSONArray parse(String json) throws JSONException {
        // A body that is not a JSON array throws JSONException, which FormRequest passes to the
        // error listener as ParseError.
        return new JSONArray(json);
    }
}
