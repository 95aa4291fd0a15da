/*
 * Covers the app's entry flow under Robolectric. It checks the manifest's launcher activity, and
 * the splash's choice between the introduction and home, which depends on the FIRST_TIME
 * preference. It also checks the introduction pager with its explore button, and reopening the
 * introduction from the support tab. Two tests set the shwemyanmar.base_url system property to a
 * port where nothing answers, and the first checks that the value is copied into the "Pref"
 * BASE_URL preference. Started Intents are checked through the Robolectric shadows of the
 * activities and the application.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetor.shwemyanmar.AppController;
import com.selmetor.shwemyanmar.AppTestHost;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstStartOpensTheIntroductionWhichStoresTheSettings() {
        // The introduction copies this property into "Pref" under BASE_URL, as the last assertion
        // checks. A system property lasts for the whole JVM, so it is not undone when the test
        // ends.
        System.setProperty("shwemyanmar.base_url", "http://127.0.0.1:1/");
        // Confirms that Robolectric built the manifest's application class, so app-level setup has
        // run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the launcher Intent against the manifest, so this fails if SplashActivity is no
        // longer the first launcher activity.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, PackageManager.MATCH_ALL);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);

        // Built with the resolved launcher Intent, as a launch from the home screen sends it. With
        // FIRST_TIME not set, the splash starts the introduction and finishes without any clock
        // advance.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name))
                .setup().get();
        Intent next = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroductionSliderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Creating the introduction is enough to store the base URL; nothing is tapped.
        Robolectric.buildActivity(IntroductionSliderActivity.class, next).setup();
        assertEquals("http://127.0.0.1:1/", RuntimeEnvironment.getApplication()
                .getSharedPreferences("Pref", 0).getString("BASE_URL", null));
    }

    @Test
    public void laterStartOpensHomeAfterTheLogo() {
        // FIRST_TIME set to 1 marks an earlier launch. The splash then starts home only after time
        // passes on the main looper.
        RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0).edit().putInt("FIRST_TIME", 1).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1500 ms of looper time lets the splash's posted step run and start HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void introductionShowsFivePagesAndExploreOpensHomeOnlyBeforeTheFirstHome() {
        System.setProperty("shwemyanmar.base_url", "http://127.0.0.1:1/");
        IntroductionSliderActivity intro = Robolectric.buildActivity(IntroductionSliderActivity.class).setup().get();
        // The five adapter pages and the five indicator dots in R.id.indicator must stay in step.
        assertEquals(5, intro.viewPager.getAdapter().getCount());
        assertEquals(5, ((ViewGroup) intro.findViewById(R.id.indicator)).getChildCount());
        assertTrue(intro.mainBackground.getBackground() instanceof TransitionDrawable);
        TextView title = intro.viewPager.getChildAt(0).findViewById(R.id.mainTitleText);
        assertTrue(title.getText().toString().startsWith("SMS"));
        // Index 4 is the last of the five pages, the one where the explore button shows.
        intro.viewPager.setCurrentItem(4);
        assertEquals(View.VISIBLE, intro.exploreButton.getVisibility());
        intro.exploreButton.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // With FIRST_TIME set, as after a first visit to home, explore only finishes the
        // introduction and starts nothing.
        intro.getSharedPreferences("Pref", 0).edit().putInt("FIRST_TIME", 1).commit();
        IntroductionSliderActivity again = Robolectric.buildActivity(IntroductionSliderActivity.class).setup().get();
        again.viewPager.setCurrentItem(4);
        again.exploreButton.performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void userGuideInTheSupportTabOpensTheIntroductionAgain() throws Exception {
        // This class does not extend HomeTestBase, so the test starts the server itself; the
        // finally block stops it even when an assertion fails.
        StubServer server = AppTestHost.startServerAndIntroduce();
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            // Waits only until the support tab has more than two rows; the other lists may still
            // be loading.
            AppTestHost.await(() -> HomeActivity.supportItems.size() > 2);
            // Page 4 is the support tab. Passing false skips the smooth scroll, so 100 ms of clock
            // is enough.
            HomeActivity.viewPager.setCurrentItem(4, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView list = HomeActivity.viewPager.findViewById(R.id.supportList);
            // The guide is the last row, so the list is scrolled there before its holder can be
            // found.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            HomeActivity.ExtraCategoryAdapter.SupportViewHolder guide = (HomeActivity.ExtraCategoryAdapter.SupportViewHolder)
                    list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
            assertEquals("User Guide", guide.titleView.getText().toString());
            // Clears any Intents that HomeActivity started while loading, so the next one read
            // comes from this click.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            guide.titleView.performClick();
            assertEquals(IntroductionSliderActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
