// Stand-in for com.github.medyo:fancybuttons (FancyButton), written from the app's calls.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button whose text, colours, icon and shape come from the standard android: attributes.
 */
public class FancyButton extends AppCompatButton {

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        // Unlike the library, the fb_ styling attributes are ignored here.
        super(context, attrs);
    }
}
