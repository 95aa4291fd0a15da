/*
 * Robolectric test of the home screen's messages tab (tab 3), covering a trial seeded into the
 * stub server before open, the news list, the other-announcements link and the lucky draw section.
 * Each part is checked through the Intent its tap starts. The lucky draw part shows the section
 * reacting to a preference change once a refresh broadcast arrives.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selmetor.shwemyanmar.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeMessagesTabTest extends HomeTestBase {
    @Test
    public void newsTrialsAndTheLuckyDrawOpenTheirScreens() throws Exception {
        // The record is seeded before open, so the trial list the home screen loads for PHONE
        // holds it and the await below finds it in trialItems.
        server.trials().add(new JSONObject().put("phone", PHONE).put("ime_code", "").put("groupid", "111")
                .put("subscribe_date", "2024-05-01"));
        open();
        await(() -> HomeActivity.trialItems.size() == 1);
        tab(3);
        RecyclerView news = (RecyclerView) home.findViewById(R.id.hotnewsRecyclerView);
        assertEquals(2, news.getAdapter().getItemCount());
        // The second news row opens the article screen with that item's title and message as
        // extras.
        tap(row(news, 1));
        Intent article = started();
        assertEquals(HotNewArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("New ring back tones", article.getStringExtra("TITLE"));
        assertEquals("Fresh tones from the top artists this week.", article.getStringExtra("MESSAGE"));

        TextView others = (TextView) home.findViewById(R.id.noAnnouncement);
        assertEquals("View 1 other message", others.getText().toString());
        tap(others);
        assertEquals(AnnouncementActivity.class.getName(), started().getComponent().getClassName());

        // The trial row passes its group id, English name and subscribe date on to
        // TrialDetailActivity.
        tap(row((RecyclerView) home.findViewById(R.id.trialRecyclerView), 0));
        Intent trial = started();
        assertEquals(TrialDetailActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals("111", trial.getStringExtra("CATEGORY"));
        assertEquals("Weather", trial.getStringExtra("NAME_EN"));
        assertEquals("2024-05-01", trial.getStringExtra("DATE"));

        View luckyDraw = home.findViewById(R.id.luckyDrawSection);
        assertEquals(View.GONE, luckyDraw.getVisibility());
        // The preference is set first and the refresh broadcast with INSTANT_WIN_REFRESH follows;
        // idle(50) lets the receiver run before the visibility check.
        app.getSharedPreferences("Pref", 0).edit().putInt(app.getString(R.string.instant_win_avail), 1).commit();
        app.sendBroadcast(new Intent("com.shwemyanmar.android.INTENT_REFRESH").putExtra("INSTANT_WIN_REFRESH", true));
        idle(50);
        assertEquals(View.VISIBLE, luckyDraw.getVisibility());
        tap(home.findViewById(R.id.luckyDraw));
        assertEquals(LuckyDrawActivity.class.getName(), started().getComponent().getClassName());
    }
}
