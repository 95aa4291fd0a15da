/*
 * Chooses the first screen. When the FIRST_TIME preference is 1, it fades the logo in over 1.8
 * seconds and runs OpenHomeRunnable after 1.5 seconds. Otherwise it opens
 * IntroductionSliderActivity and finishes itself, so Back does not return to the splash.
 */
package com.selmetor.shwemyanmar.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.util.CrashReporter;

public class SplashActivity extends AppCompatActivity {

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        CrashReporter.install(this, ErrorReportActivity.class);
        setContentView(R.layout.splash_activity);
        if(preferences.getInt("FIRST_TIME",0)==1){
            // The zero-length fade to 0 first makes the next animation start from invisible.
            findViewById(R.id.logo).animate().alpha(0f).setDuration(0).start();
            findViewById(R.id.logo).animate().alpha(1f).setDuration(1800).start();
            new Handler().postDelayed(new OpenHomeRunnable(this),1500);
        }else{
            startActivity(new Intent(SplashActivity.this, IntroductionSliderActivity.class));
            finish();
        }

    }



}
