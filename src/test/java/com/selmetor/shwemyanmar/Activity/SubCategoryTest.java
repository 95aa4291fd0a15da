/*
 * Checks that SubCategoryActivity lists one category's services from a cached JSON array at once,
 * keeps the list when the server's array replaces the cache, names rows by their Zawgyi
 * description, and that a row opens SMSSubscribeActivity with its keyword, service and provider.
 * The cache lives in the Pref preferences under the intent's SERVICE followed by its PROVIDER.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selmetor.shwemyanmar.AppTestHost;
import com.selmetor.shwemyanmar.R;
import com.selmetor.shwemyanmar.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        // The only test here always starts a server, so no null check is needed.
        server.stop();
    }

    private static String rowText(RecyclerView list, int position) {
        // Reads the name TextView of the row view that ExtraCategoryTest.row returns for that
        // position.
        return ((TextView) ExtraCategoryTest.row(list, position).findViewById(R.id.sub_category_name)).getText().toString();
    }

    @Test
    public void showsTheCachedThenTheServedZawgyiServicesByNameAndARowOpensSubscribe() throws Exception {
        server = AppTestHost.startServerAndIntroduce();
        SharedPreferences prefs = app.getSharedPreferences("Pref", 0);
        // The cached array has Weather first, yet the screen lists Daily News first, so rows are
        // ordered by the activity, not by array position.
        prefs.edit().putString("NEWSVAS1", "[{\"descriptionZG\":\"Weather MM\",\"monthly\":\"1000\",\"preKeyword\":\"ZWTHR\","
                + "\"keyword\":\"ZWTHR\",\"groupid\":\"111\"},{\"descriptionZG\":\"Daily News MM\",\"monthly\":\"1500\","
                + "\"preKeyword\":\"ZNEWS\",\"keyword\":\"ZNEWS\",\"groupid\":\"101\"}]").commit();
        // The Intent ServiceOpenListener builds for the "News" category.
        Intent intent = new Intent(app, SubCategoryActivity.class).putExtra("SERVICE", "NEWS").putExtra("PROVIDER", "VAS1")
                .putExtra("NAME", "News").putExtra("NAME_MM", "News MM").putExtra("SUMMARY", "Headlines by SMS")
                .putExtra("SUMMARY_MM", "Headlines MM").putExtra("DESCRIPTION", "Local and world news every day.")
                .putExtra("DESCRIPTION_MM", "News every day MM").putExtra("IMAGE", server.baseUrl() + "files/news.png");
        SubCategoryActivity a = Robolectric.buildActivity(SubCategoryActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals("News MM", ((TextView) a.findViewById(R.id.titleText)).getText().toString());
        // Right after setup the two cached rows are already shown, before any server reply.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Daily News MM", rowText(list, 0));
        assertEquals("Weather MM", rowText(list, 1));

        // UNEWS appears only in the served data, so this waits until the server's array has
        // overwritten the cache.
        AppTestHost.await(() -> prefs.getString("NEWSVAS1", "").contains("UNEWS"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Daily News MM", rowText(list, 0));

        // Clicking the first row, Daily News, passes its keyword along with the category's service
        // and provider.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SMSSubscribeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ZNEWS", next.getStringExtra("keyword"));
        assertEquals("NEWS", next.getStringExtra("service"));
        assertEquals("VAS1", next.getStringExtra("provider"));
        assertEquals("Daily News MM", next.getStringExtra("NAME_MM"));

        a.findViewById(R.id.backArrow).performClick();
        assertTrue(a.isFinishing());
    }
}
