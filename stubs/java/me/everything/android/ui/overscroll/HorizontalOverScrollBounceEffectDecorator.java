// Stand-in for me.everything:overscroll-decor-android (HorizontalOverScrollBounceEffectDecorator), written from the app's calls.
package me.everything.android.ui.overscroll;

import android.view.MotionEvent;
import android.view.View;

import me.everything.android.ui.overscroll.adapters.ViewPagerOverScrollDecorAdapter;

/**
 * Shifts the view a third of the drag when it is dragged past its first or last page and lets it
 * spring back on release. The touch always goes on to the view.
 */
public class HorizontalOverScrollBounceEffectDecorator implements View.OnTouchListener {

    private final ViewPagerOverScrollDecorAdapter adapter;
    private float startX;

    public HorizontalOverScrollBounceEffectDecorator(ViewPagerOverScrollDecorAdapter adapter) {
        this.adapter = adapter;
        adapter.getView().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - startX;
                if (dx > 0 && adapter.isInAbsoluteStart() || dx < 0 && adapter.isInAbsoluteEnd()) {
                    view.setTranslationX(dx / 3);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().translationX(0f).setDuration(200).start();
                break;
        }
        // Returning false leaves every event to the ViewPager, while the library consumes the
        // touch once an over-scroll drag is under way.
        return false;
    }
}
