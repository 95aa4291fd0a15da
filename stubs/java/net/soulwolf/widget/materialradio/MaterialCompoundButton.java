// Stand-in for Soulwolf's MaterialRadioGroup library (MaterialCompoundButton), written from the app's calls.
package net.soulwolf.widget.materialradio;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import net.soulwolf.widget.materialradio.listener.OnButtonCheckedChangeListener;

/**
 * A radio button (single choice inside a RadioGroup) that reports its checked state to an
 * OnButtonCheckedChangeListener.
 */
public class MaterialCompoundButton extends AppCompatRadioButton {

    public MaterialCompoundButton(Context context) {
        super(context);
    }

    public MaterialCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnButtonCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                listener.onCheckedChanged(MaterialCompoundButton.this, isChecked);
            }
        });
    }
}
