/*
 * Loads the "zg.TTF" asset into one static Typeface on first use and derives styled copies from it
 * for other styles.
 */
package com.selmetor.shwemyanmar.UI;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Gives the app's font (assets "zg.TTF") in the requested style; the asset is read once.
 */
public final class FontHelper {

    private static Typeface base;

    public static Typeface getTypeface(Context context, int style) {
        if (base == null) {
            // The application context's assets are used so that the cached font keeps no activity
            // alive.
            base = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "zg.TTF");
        }
        return style == Typeface.NORMAL ? base : Typeface.create(base, style);
    }
}
