/*
 * Tells the keyboard-show listener when the edit text gains focus. Losing focus, or having no
 * listener set, does nothing.
 */
package com.ss.union.sdk.views;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final VerifyCodeEditText verifyView;

    FocusChangeListener(VerifyCodeEditText verifyView) {
        this.verifyView = verifyView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (this.verifyView.keyboardShowListener != null && hasFocus) {
            this.verifyView.keyboardShowListener.onKeyboardWillShow();
        }
    }
}
