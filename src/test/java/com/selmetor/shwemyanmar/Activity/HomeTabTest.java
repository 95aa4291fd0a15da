/*
 * Robolectric tests of the home screen's first tab, covering the banner slides, the
 * popular-services list and the category list, each checked through the Intent or tab switch its
 * tap produces. tapBanner moves the slider to a slide and uses find to locate the clickable view
 * holding the slide's description. A banner reply fed straight to BannerServicesListener shows the
 * slides being replaced.
 */
package com.selmetor.shwemyanmar.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends HomeTestBase {
    /** Taps the banner slide with this description. */
    private void tapBanner(int index, String description) {
        // Moves without animation and idles so the slide is drawn, then climbs from the
        // description's text view to the nearest ancestor with a click listener, because the text
        // view itself may not take the tap; if no ancestor has one, the climb ends in an
        // exception.
        home.bannerSlider.setCurrentPosition(index, false);
        idle(50);
        View view = find(home.bannerSlider, description);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /**
     * A depth-first search that returns the first TextView, in child order, whose text equals the
     * given one, or null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bannersFollowTheirLinks() {
        open();
        tapBanner(3, "Visit our website");
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://example.com", web.getDataString());

        tapBanner(1, "Ring back tones of Aung Htet");
        Intent crbt = started();
        assertEquals(CRBTActivity.class.getName(), crbt.getComponent().getClassName());
        // TYPE is read as a string extra here, "5", not as an int.
        assertEquals("5", crbt.getStringExtra("TYPE"));
        assertEquals("Aung Htet", crbt.getStringExtra("QUERY"));

        tapBanner(2, "Daily news by SMS");
        Intent vas = started();
        assertEquals(1, vas.getIntExtra("INSTANT", 0));
        // Building the subscribe screen from that Intent shows the keyword it resolves and the
        // matching off keyword.
        SMSSubscribeActivity subscribe = Robolectric.buildActivity(SMSSubscribeActivity.class, vas).setup().get();
        assertEquals("ZNEWS", subscribe.zawgyiKeyword);
        assertEquals("ZNEWS OFF", subscribe.zawgyiKeywordOff);

        // The first slide switches the pager to tab 1 instead of starting a screen, and the second
        // of idle lets the page change finish.
        tapBanner(0, "New songs every week");
        idle(1000);
        assertEquals(1, HomeActivity.viewPager.getCurrentItem());
    }

    @Test
    public void aChangedReplyReplacesTheSlides() throws Exception {
        open();
        // a later phone/slider reply with other banners
        new BannerServicesListener(home).onResponse(new JSONArray("[{\"image\":\"a.png\",\"link\":\"WEBSITE|a.example\",\"description\":\"First\"},"
                + "{\"image\":\"b.png\",\"link\":\"CRBT\",\"description\":\"Second\"}]"));
        List<String> slides = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            home.bannerSlider.setCurrentPosition(i, false);
            slides.add(home.bannerSlider.getCurrentSlider().getDescription());
        }
        assertEquals(Arrays.asList("First", "Second"), slides);
        // a link with a type alone opens nothing
        tapBanner(1, "Second");
        // A link with only a type starts nothing, and moving to a third slide fails with
        // IllegalStateException because only two exist.
        assertNull(started());
        assertThrows(IllegalStateException.class, () -> home.bannerSlider.setCurrentPosition(2, false));
    }

    @Test
    public void popularServicesSubscribeOrSwitchTabsAndCategoriesOpenTheirServices() {
        open();
        // Row 1 starts the SMS subscribe screen with its keyword, cost and charge type, while rows
        // 2 and 3 below only switch the pager to tabs 1 and 2.
        tap(row(home.popularServiceList, 1));
        Intent subscribe = started();
        assertEquals(SMSSubscribeActivity.class.getName(), subscribe.getComponent().getClassName());
        assertEquals(1, subscribe.getIntExtra("INSTANT", 0));
        assertEquals("GOAL", subscribe.getStringExtra("EKEY"));
        assertEquals("300", subscribe.getStringExtra("COST"));
        assertEquals("3", subscribe.getStringExtra("CHARGETYPE"));

        tap(row(home.categoryList, 0));
        Intent category = started();
        assertEquals(SubCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("NEWS", category.getStringExtra("SERVICE"));
        assertEquals("VAS1", category.getStringExtra("PROVIDER"));

        tap(row(home.popularServiceList, 2));
        idle(1000);
        assertEquals(1, HomeActivity.viewPager.getCurrentItem());
        tap(row(home.popularServiceList, 3));
        idle(1000);
        assertEquals(2, HomeActivity.viewPager.getCurrentItem());
    }
}
