package com.selmetor.shwemyanmar.Activity;

import com.android.volley.r;
import com.android.volley.toolbox.n;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class OtpJsonRequest extends n {
    
    final OTPActivity activity;
    
    OtpJsonRequest(OTPActivity activity,
                   String hashedUrl,
                   JSONObject jsonObject,
                   r.b responseListener,
                   r.a_2 errorListener) {
        
        super(hashedUrl, jsonObject, responseListener, errorListener);
        this.activity = activity;
    }
    
    @Override
    public final Map b() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }
}
