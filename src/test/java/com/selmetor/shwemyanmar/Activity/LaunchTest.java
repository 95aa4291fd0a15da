package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.selmetor.shwemyanmar.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstStartOpensTheIntroductionWhichStoresTheSettings() {
        System.setProperty("shwemyanmar.base_url", "http://127.0.0.1:1/");
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, PackageManager.MATCH_ALL);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);

        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name))
                .setup().get();
        Intent next = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroductionSliderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(IntroductionSliderActivity.class, next).setup();
        assertEquals("http://127.0.0.1:1/", RuntimeEnvironment.getApplication()
                .getSharedPreferences("Pref", 0).getString("BASE_URL", null));
    }
}
