/*
 * A TextView that applies the font from FontHelper in every constructor, so it looks the same
 * whether built in code or inflated from XML.
 */
package com.selmetor.shwemyanmar.UI;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's font.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
        // This runs after the superclass constructor, so it replaces any typeface set through XML
        // attributes. NORMAL returns the cached Typeface itself.
        setTypeface(FontHelper.getTypeface(context, Typeface.NORMAL));
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontHelper.getTypeface(context, Typeface.NORMAL));
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontHelper.getTypeface(context, Typeface.NORMAL));
    }
}
