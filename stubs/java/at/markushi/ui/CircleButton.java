// Stand-in for the markushi CircleButton library (at.markushi.ui.CircleButton), written from the app's calls.
package at.markushi.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A round image button: a colour background from android:background is drawn as a circle.
 */
public class CircleButton extends AppCompatImageView {

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        // The colour comes from the background here, grey by default; the library reads its
        // cb_color attribute, defaulting to black.
        circle.getPaint().setColor(getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : Color.GRAY);
        setBackground(circle);
        setClickable(true);
    }
}
