package com.selmetor.shwemyanmar;

import android.content.Context;
import android.content.SharedPreferences;

public final class ServerConfig {

    SharedPreferences prefs;

    public String baseUrl;

    public String userName;

    public String password;

    public ServerConfig(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("Pref", 0);
        this.prefs = sharedPreferences;
        this.baseUrl = this.prefs.getString("BASE_URL", null);
        this.userName = this.prefs.getString("USER_NAME", null);
        this.password = this.prefs.getString("PASSWORD", null);
    }
}
