/*
 * Ties one caller-chosen key, prefKey, to the "Pref" SharedPreferences file. isShown checks
 * whether that key exists, and markShown or setValue writes a string under it. prefKey must be set
 * before any of these calls.
 */
package com.selmetor.shwemyanmar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One "Pref" slot under the key prefKey. Values saved for the SMS receiver are saved under the key
 * it reads: the OTP reply header and the VAS provider under PRIMARY_SENDER_KEY, the CRBT provider
 * under SECONDARY_SENDER_KEY.
 */
public final class PreliminaryGuide {

    public static final String TYPE_MAIN = "PRELIMINARY_GUIDE_MAIN";
    public static final String TYPE_SECOND = "PRELIMINARY_GUIDE_SECOND";
    public static final String PRELIMINARY_GUIDE = "PRELIMINARY_GUIDE_VAS";
    public static final String PRIMARY_SENDER_KEY = "PRIMARY_SENDER";
    public static final String SECONDARY_SENDER_KEY = "SECONDARY_SENDER";

    public final SharedPreferences prefs;
    public String prefKey;

    public PreliminaryGuide(Context context) {
        this.prefs = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    public boolean isShown() {
        // Any stored value counts, so a value written through setValue also makes this true.
        return prefs.contains(prefKey);
    }

    public void markShown() {
        setValue("1");
    }

    public void setValue(String value) {
        // apply writes to disk in the background, but contains sees the new value at once from
        // memory.
        prefs.edit().putString(prefKey, value).apply();
    }
}
