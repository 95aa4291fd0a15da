// Stand-in for me.everything:overscroll-decor-android (ViewPagerOverScrollDecorAdapter), written from the app's calls.
package me.everything.android.ui.overscroll.adapters;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Unlike the library class, implements no decorator adapter or page-change listener.
 */
public class ViewPagerOverScrollDecorAdapter {

    private final ViewPager viewPager;

    public ViewPagerOverScrollDecorAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public View getView() {
        return viewPager;
    }

    public boolean isInAbsoluteStart() {
        return !viewPager.canScrollHorizontally(-1);
    }

    public boolean isInAbsoluteEnd() {
        return !viewPager.canScrollHorizontally(1);
    }
}
