/*
 * Hides the selected page's tab badge, records the page in HomeActivity.currentTab and, on page 0
 * with guideShown set, calls showPreliminaryGuide2; the scroll callbacks do nothing.
 */
package com.selmetor.shwemyanmar.Activity;

import android.support.v4.view.ViewPager;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final NavigationTabBar tabBar;
    final HomeActivity activity;

    TabPageChangeListener(HomeActivity homeActivity, NavigationTabBar navigationTabBar) {
        activity = homeActivity;
        tabBar = navigationTabBar;
    }

    @Override
    public void onPageSelected(int currentPage) {
        // The page index is used directly as the tab model index, so pages and tab models must be
        // in the same order.
        tabBar.getModels().get(currentPage).hideBadge();
        activity.currentTab = currentPage;

        if (currentPage == 0) {
            if (activity.guideShown)
                activity.showPreliminaryGuide2();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
