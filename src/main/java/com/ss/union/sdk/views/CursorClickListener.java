/*
 * Handles a tap on the hidden edit text by first telling any registered listener that the keyboard
 * is about to show, then hiding the text cursor.
 */
package com.ss.union.sdk.views;

import android.view.View;

class CursorClickListener implements View.OnClickListener {
    final VerifyCodeEditText verifyView;

    CursorClickListener(VerifyCodeEditText verifyView) {
        this.verifyView = verifyView;
    }

    @Override
    public void onClick(View v) {
        if (this.verifyView.keyboardShowListener != null) {
            this.verifyView.keyboardShowListener.onKeyboardWillShow();
        }
        this.verifyView.editText.setCursorVisible(false);
    }
}
