/*
 * Volley JSON request used for the OTP send; it differs from JsonObjectRequest only in the headers
 * it supplies.
 */
package com.selmetor.shwemyanmar.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class OtpJsonRequest extends JsonObjectRequest {
    
    final OTPActivity activity;
    
    OtpJsonRequest(OTPActivity activity,
                   String url,
                   JSONObject jsonObject,
                   Response.Listener responseListener,
                   Response.ErrorListener errorListener) {
        
        super(url, jsonObject, responseListener, errorListener);
        this.activity = activity;
    }
    
    @Override
    public final Map getHeaders() {
        // Each call builds a new map that holds only the JSON content type, rather than adding to
        // headers from the base class.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }
}
