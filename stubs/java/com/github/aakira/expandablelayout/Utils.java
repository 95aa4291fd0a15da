// Stand-in for com.github.aakira:expandable-layout (Utils), written from the app's calls.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Utils {

    /** 1 is accelerate and 8 linear, as in the library; other types give accelerate-decelerate. */
    public static TimeInterpolator createInterpolator(int type) {
        switch (type) {
            case 1:
                return new AccelerateInterpolator();
            case 8:
                return new LinearInterpolator();
            // Bounce, decelerate and other library types get accelerate-decelerate here, unlike
            // the library.
            default:
                return new AccelerateDecelerateInterpolator();
        }
    }
}
