// Stand-in for the pinball83 masked-edittext library (MaskedEditText), written from the app's calls.
package com.github.pinball83.maskededittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An EditText that lays its input into a mask. The mask is android:hint: each '*' is a slot for one
 * typed character and the other characters are fixed. A hint without '*' leaves the input as typed.
 */
public class MaskedEditText extends AppCompatEditText {

    private boolean formatting;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String masked = format(unmask(s.toString()));
                if (!formatting && !masked.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), masked);
                    setSelection(s.length());
                    formatting = false;
                }
            }
        });
    }

    public String getUnmaskedText() {
        return unmask(getText().toString());
    }

    public void setMaskedText(String value) {
        setText(format(value));
    }

    /**
     * The mask comes from the hint and '*' is the only open slot here, while the library reads
     * both from its own mask and notMaskedSymbol attributes.
     */
    private String mask() {
        CharSequence hint = getHint();
        return hint == null || hint.toString().indexOf('*') < 0 ? null : hint.toString();
    }

    private String unmask(String text) {
        String mask = mask();
        if (mask == null) {
            return text;
        }
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (i >= mask.length() || mask.charAt(i) == '*' || mask.charAt(i) != c) {
                raw.append(c);
            }
        }
        return raw.toString();
    }

    private String format(String raw) {
        String mask = mask();
        if (mask == null) {
            return raw;
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            out.append(mask.charAt(i) == '*' ? raw.charAt(next++) : mask.charAt(i));
        }
        return out.toString();
    }
}
