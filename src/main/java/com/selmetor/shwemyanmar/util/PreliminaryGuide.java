package com.selmetor.shwemyanmar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One "Pref" slot. Its key is whichever of type, prefKey, mode or senderKey the caller set. Values
 * saved for the SMS receiver are saved under the key it reads: the OTP reply header and the VAS
 * provider under PRIMARY_SENDER_KEY, the CRBT provider under SECONDARY_SENDER_KEY.
 */
public final class PreliminaryGuide {

    public static final String TYPE_MAIN = "PRELIMINARY_GUIDE_MAIN";
    public static final String TYPE_SECOND = "PRELIMINARY_GUIDE_SECOND";
    public static final String PRELIMINARY_GUIDE = "PRELIMINARY_GUIDE_VAS";
    public static final String PRIMARY_SENDER_KEY = "PRIMARY_SENDER";
    public static final String SECONDARY_SENDER_KEY = "SECONDARY_SENDER";
    public static final String MODE_HEADER = PRIMARY_SENDER_KEY;
    public static final String VAS_PROVIDER = PRIMARY_SENDER_KEY;
    public static final String TYPE_CRBT = SECONDARY_SENDER_KEY;

    public final SharedPreferences prefs;
    public String type;
    public String prefKey;
    public String mode;
    public String senderKey;

    public PreliminaryGuide(Context context) {
        this.prefs = context.getSharedPreferences("Pref", 0);
    }

    private String key() {
        return type != null ? type : prefKey != null ? prefKey : mode != null ? mode : senderKey;
    }

    public boolean isShown() {
        return prefs.contains(key());
    }

    public boolean hasValue() {
        return isShown();
    }

    public void markShown() {
        setValue("1");
    }

    public void hide() {
        markShown();
    }

    public void dismiss() {
        markShown();
    }

    public void setValue(String value) {
        prefs.edit().putString(key(), value).apply();
    }

    public void saveProvider(String value) {
        setValue(value);
    }

    public void update(String value) {
        setValue(value);
    }
}
