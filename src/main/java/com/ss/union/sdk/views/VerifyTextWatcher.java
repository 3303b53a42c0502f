/*
 * Keeps the cells in step with the hidden edit text and reports when typing starts and finishes.
 * Before each change it moves the selection to the end of the text and calls the start listener if
 * the text is still empty. After each change it syncs the cells and, once the length equals
 * codeLength, passes the trimmed text to the finish listener.
 */
package com.ss.union.sdk.views;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class VerifyTextWatcher implements TextWatcher {
    final VerifyCodeEditText verifyView;

    VerifyTextWatcher(VerifyCodeEditText verifyView) {
        this.verifyView = verifyView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Editable text = this.verifyView.editText.getText();
        Selection.setSelection(text, text.length());
        if (text.length() == 0 && this.verifyView.textStartListener != null) {
            this.verifyView.textStartListener.onStart();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        this.verifyView.syncCodeViews(s);
        if (s.length() == this.verifyView.codeLength && this.verifyView.textFinishListener != null) {
            this.verifyView.textFinishListener.onTextFinish(s.toString().trim());
        }
    }
}
