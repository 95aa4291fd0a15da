/*
 * Robolectric tests of the news screen against a stub server. Before each test a one-item JSON
 * list is stored in prefs, so the first load shows it and the server's list then replaces it. One
 * test follows a row tap into the article screen. The other stops the server and checks that the
 * cached item stays.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selmetor.shwemyanmar.AppTestHost;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.model.Article;
import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    /**
     * One cached item. Its title is checked before the fetch and again after a failed one.
     */
    private static final String CACHED = "[{\"title\":\"Cached\",\"description\":\"Old\",\"date\":\"2024-1-5\"}]";
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fresh server is started for each test and stopped in tearDown, so a test can stop it
        // earlier to make the fetch fail.
        server = AppTestHost.startServerAndIntroduce();
        // The cache is written to the "Pref" file under the hot_new key before the activity is
        // built, so create can read it.
        app.getSharedPreferences("Pref", 0).edit().putString(app.getString(R.string.hot_new), CACHED).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCachedNewsShowAtOnceThenTheServersAndARowOpensItsArticle() {
        ActivityController<AnnouncementActivity> controller = Robolectric.buildActivity(AnnouncementActivity.class,
                new Intent(app, AnnouncementActivity.class)).create();
        // Right after create, newsList already holds the cached item, so cached news appears
        // before the server answers.
        assertEquals("Cached", ((Article) AnnouncementActivity.newsList.get(0)).title);
        AnnouncementActivity a = controller.start().resume().visible().get();
        // newsList is static, so the wait polls it until the server's three items have replaced
        // the single cached one.
        AppTestHost.await(() -> AnnouncementActivity.newsList.size() == 3);
        // Idling the main looper lets the RecyclerView lay out its rows before child views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.hotnewsRecyclerView);
        assertEquals("Lucky draw", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Welcome", ((TextView) list.getChildAt(2).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).performClick();
        // Advances main-looper time by 300 ms so that any delayed work posted by the click runs
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(HotNewArticleActivity.class.getName(), article.getComponent().getClassName());
        HotNewArticleActivity h = Robolectric.buildActivity(HotNewArticleActivity.class, article).setup().get();
        assertEquals("Lucky draw", ((TextView) h.findViewById(R.id.title)).getText().toString());
        assertEquals("Scratch and win phone bill top-ups. Ends soon.",
                ((TextView) h.findViewById(R.id.desc)).getText().toString());
        // The expected date is three days from today in dd MMM yyyy format, so the check holds
        // whatever day the test runs.
        assertEquals(LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("dd MMM yyyy")),
                ((TextView) h.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void withTheServerDownTheCachedNewsStay() {
        // Stopping the server before the activity starts makes its fetch fail.
        server.stop();
        AnnouncementActivity a = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        // The closed progress dialog marks the failed fetch as handled, and only then is the list
        // checked.
        AppTestHost.await(() -> !a.progressDialog.isShowing());
        assertEquals(1, AnnouncementActivity.newsList.size());
        assertEquals("Cached", ((Article) AnnouncementActivity.newsList.get(0)).title);
    }
}
