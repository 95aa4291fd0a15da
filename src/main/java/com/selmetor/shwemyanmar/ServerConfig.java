/*
 * Reads BASE_URL, USER_NAME and PASSWORD from preferences "Pref" once at construction; each is
 * null when absent, and a new instance must be made to see later changes.
 */
package com.selmetor.shwemyanmar;

import android.content.Context;
import android.content.SharedPreferences;

public final class ServerConfig {

    SharedPreferences prefs;

    public String baseUrl;

    public String userName;

    public String password;

    public ServerConfig(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        this.baseUrl = this.prefs.getString("BASE_URL", null);
        this.userName = this.prefs.getString("USER_NAME", null);
        this.password = this.prefs.getString("PASSWORD", null);
    }
}
