// Stand-in for the devlight NavigationTabBar library (com.github.devlight.navigationtabbar:navigationtabbar), written from the app's calls.
package com.gigamole.navigationtabbar.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of tabs (icon over title), one per model, that drives a ViewPager. The current tab is
 * filled with its model's colour.
 */
public class NavigationTabBar extends LinearLayout implements ViewPager.OnPageChangeListener {

    private final ArrayList<Model> models = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public ArrayList<Model> getModels() {
        return models;
    }

    public void setModels(ArrayList<Model> newModels) {
        models.clear();
        models.addAll(newModels);
        removeAllViews();
        int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            Model model = models.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(model.title);
            tab.setGravity(Gravity.CENTER);
            model.icon.setBounds(0, 0, iconSize, iconSize);
            tab.setCompoundDrawables(null, model.icon, null, null);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index, true);
                    } else {
                        select(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setViewPager(ViewPager pager, int index) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(index);
        select(index);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == index ? models.get(i).color : Color.TRANSPARENT);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    public static class Model {

        private final Drawable icon;
        private final int color;
        private final String title;

        private Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title;
        }

        /** Badges show only after showBadge(), which the app never calls, so there is none to hide. */
        public void hideBadge() {
        }

        public static class Builder {

            private final Drawable icon;
            private final int color;
            private String title = "";

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            /**
             * The badge title is ignored and no badge is ever drawn here; the library's Builder
             * keeps it as the text the model's badge shows.
             */
            public Builder badgeTitle(String badgeTitle) {
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
