/*
 * Reformats every edit of the text into groups of 3, 4 and 4 characters split by spaces, and
 * getRealText returns the text with those spaces taken out. The text watcher rewrites the whole
 * buffer after each change, guarded by the formatting flag so that its own rewrite is not
 * formatted again.
 */
package com.ss.union.sdk.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A phone number input shown as "138 0013 8000"; getRealText gives the digits alone.
 */
public class LGFormattedEditText extends EditText {
    /**
     * True only while afterTextChanged is replacing the text, so the change fired by that
     * replacement returns at once.
     */
    private boolean formatting;

    public LGFormattedEditText(Context context) {
        this(context, null);
    }

    public LGFormattedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 13 is 11 characters plus the two separating spaces.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String digits = s.toString().replace(" ", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // Spaces go before the 4th and 8th characters, so 13800138000 becomes 138 0013
                    // 8000.
                    if (i == 3 || i == 7) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                if (!formatted.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    public String getRealText() {
        return getText().toString().replace(" ", "");
    }
}
