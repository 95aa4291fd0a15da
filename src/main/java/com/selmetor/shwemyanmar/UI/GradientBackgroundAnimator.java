/*
 * Cross-fades a view's background between drawables given by resource id, each fade lasting
 * DURATION ms. When a fade ends, a runnable posted on the view starts the next one. The cycle runs
 * on the view's thread and stops once the view is detached. At either end of the id array the
 * direction reverses.
 */
package com.selmetor.shwemyanmar.UI;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Fades a view's background from one gradient drawable to the next, cycling through the given
 * drawables back and forth while the view stays attached to a window.
 */
public class GradientBackgroundAnimator {

    private static final int DURATION = 3000;

    private final View target;
    private final int[] drawableIds;
    /**
     * The drawable last faded in. The next fade starts from it so the background never jumps.
     */
    private Drawable current;
    public boolean forward = true;

    public GradientBackgroundAnimator(View target, int[] drawableIds, Drawable current) {
        this.target = target;
        this.drawableIds = drawableIds;
        this.current = current;
    }

    public void startTransition(int from, final int to, boolean forward) {
        this.forward = forward;
        // drawableIds[from] is loaded only when no starting drawable exists, that is on a first
        // call made with a null current.
        Drawable start = current != null ? current : ContextCompat.getDrawable(target.getContext(), drawableIds[from]);
        Drawable end = ContextCompat.getDrawable(target.getContext(), drawableIds[to]);
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{start, end});
        target.setBackground(transition);
        transition.startTransition(DURATION);
        current = end;
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the cycle when the view has left its window or there is no second drawable
                // to move to.
                if (!ViewCompat.isAttachedToWindow(target) || drawableIds.length < 2) {
                    return;
                }
                int next = GradientBackgroundAnimator.this.forward ? to + 1 : to - 1;
                // At an end the direction flips. For example, with 3 ids, forward and to=2: next=3
                // is out of range, so forward becomes false and next=1.
                if (next < 0 || next >= drawableIds.length) {
                    GradientBackgroundAnimator.this.forward = !GradientBackgroundAnimator.this.forward;
                    next = GradientBackgroundAnimator.this.forward ? to + 1 : to - 1;
                }
                startTransition(to, next, GradientBackgroundAnimator.this.forward);
            }
        }, DURATION);
    }
}
