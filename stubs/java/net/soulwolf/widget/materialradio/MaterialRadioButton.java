// Stand-in for Soulwolf's MaterialRadioGroup library (MaterialRadioButton), written from the app's calls.
package net.soulwolf.widget.materialradio;

import android.content.Context;
import android.util.AttributeSet;

public class MaterialRadioButton extends MaterialCompoundButton {

    public MaterialRadioButton(Context context) {
        super(context);
    }

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
