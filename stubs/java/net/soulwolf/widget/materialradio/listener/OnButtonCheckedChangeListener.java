// Stand-in for Soulwolf's MaterialRadioGroup library (OnButtonCheckedChangeListener), written from the app's calls.
package net.soulwolf.widget.materialradio.listener;

import net.soulwolf.widget.materialradio.MaterialCompoundButton;

public interface OnButtonCheckedChangeListener {

    void onCheckedChanged(MaterialCompoundButton button, boolean isChecked);
}
