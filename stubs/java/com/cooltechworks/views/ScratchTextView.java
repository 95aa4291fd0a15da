// Stand-in for the cooltechworks ScratchView library (ScratchTextView), written from the app's calls.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A TextView under a grey cover made of square cells; touching clears the cells under the finger
 * and reports the cleared share (0 to 1) to the reveal listener.
 */
public class ScratchTextView extends TextView {

    /**
     * Only the percent callback is declared; the library's listener also has onRevealed, called
     * once the text is fully revealed.
     */
    public interface IRevealListener {

        void onRevealPercentChangedListener(ScratchTextView view, float percent);
    }

    private final Paint coverPaint = new Paint();
    private final int cell;
    private boolean[] cleared = new boolean[0];
    private int columns;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchTextView(Context context) {
        this(context, null);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverPaint.setColor(0xFFB0B0B0);
        cell = Math.max(1, (int) (16 * getResources().getDisplayMetrics().density));
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    /** Clears the whole cover at once. */
    public void reveal() {
        revealed = true;
        Arrays.fill(cleared, true);
        invalidate();
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, 1f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        columns = (w + cell - 1) / cell;
        cleared = new boolean[columns * ((h + cell - 1) / cell)];
        Arrays.fill(cleared, revealed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < cleared.length; i++) {
            if (!cleared[i]) {
                int x = i % columns * cell;
                int y = i / columns * cell;
                canvas.drawRect(x, y, x + cell, y + cell, coverPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cleared.length == 0) {
            return super.onTouchEvent(event);
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        int column = (int) event.getX() / cell;
        int row = (int) event.getY() / cell;
        for (int r = row - 1; r <= row + 1; r++) {
            for (int c = column - 1; c <= column + 1; c++) {
                if (c >= 0 && c < columns && r >= 0 && r * columns + c < cleared.length) {
                    cleared[r * columns + c] = true;
                }
            }
        }
        invalidate();
        int count = 0;
        for (boolean done : cleared) {
            if (done) {
                count++;
            }
        }
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, (float) count / cleared.length);
        }
        return true;
    }
}
