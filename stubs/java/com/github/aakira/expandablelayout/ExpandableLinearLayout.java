// Stand-in for com.github.aakira:expandable-layout (ExpandableLinearLayout), written from the app's calls.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

/**
 * A LinearLayout that is expanded while VISIBLE and collapsed while GONE; it grows from its top
 * edge when it opens.
 */
public class ExpandableLinearLayout extends LinearLayout {

    private TimeInterpolator interpolator = new LinearInterpolator();
    private ExpandableLayoutListener listener;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The state lives in the visibility, so a recycled row needs nothing more. */
    public void setInRecyclerView(boolean inRecyclerView) {
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        animate().cancel();
        setScaleY(1f);
        setVisibility(expanded ? VISIBLE : GONE);
    }

    public void toggle() {
        boolean open = getVisibility() != VISIBLE;
        if (listener != null) {
            if (open) {
                listener.onPreOpen();
            } else {
                listener.onPreClose();
            }
        }
        setExpanded(open);
        if (open) {
            setPivotY(0f);
            setScaleY(0f);
            // Only opening animates, by scaling from the top over a fixed 300 ms; the library
            // animates the layout's size both when opening and when closing.
            animate().scaleY(1f).setInterpolator(interpolator).setDuration(300).start();
        }
    }
}
