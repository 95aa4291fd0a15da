// Stand-in for com.roughike:swipe-selector (SwipeSelector), written from the app's calls.
package com.roughike.swipeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one item at a time between a "‹" and a "›" arrow; a horizontal fling or an arrow tap moves
 * to the neighbouring item and reports it to the listener.
 */
public class SwipeSelector extends LinearLayout {

    private final TextView itemView;
    private final GestureDetector gestures;
    private SwipeItem[] items = new SwipeItem[0];
    private int current;
    private OnSwipeItemSelectedListener listener;

    public SwipeSelector(Context context) {
        this(context, null);
    }

    public SwipeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(arrow("\u2039", -1));
        itemView = new TextView(context);
        itemView.setGravity(Gravity.CENTER);
        addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(arrow("\u203a", 1));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                move(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    private TextView arrow(String text, final int step) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextSize(32);
        arrow.setPadding(24, 0, 24, 0);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(step);
            }
        });
        return arrow;
    }

    public void setItems(SwipeItem... newItems) {
        items = newItems;
        current = 0;
        show();
    }

    public void setOnItemSelectedListener(OnSwipeItemSelectedListener listener) {
        this.listener = listener;
    }

    private void move(int step) {
        int next = current + step;
        if (next < 0 || next >= items.length) {
            return;
        }
        current = next;
        show();
        if (listener != null) {
            listener.onItemSelected(items[current]);
        }
    }

    private void show() {
        if (items.length == 0) {
            itemView.setText("");
            return;
        }
        SwipeItem item = items[current];
        boolean described = item.description != null && item.description.length() > 0;
        // Title and description share one TextView here, split by a line break, while the library
        // gives each its own styled view and adds page indicator dots.
        itemView.setText(described ? item.title + "\n" + item.description : item.title);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
