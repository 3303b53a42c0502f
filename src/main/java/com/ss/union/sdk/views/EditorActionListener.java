/*
 * Passes the typed code to the input-complete listener when the keyboard's done action fires.
 */
package com.ss.union.sdk.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final VerifyCodeEditText verifyView;

    EditorActionListener(VerifyCodeEditText verifyView) {
        this.verifyView = verifyView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is consumed only for a done action with a listener set. Any other action, or a
        // missing listener, returns false so the editor's default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE && this.verifyView.inputCompleteListener != null) {
            this.verifyView.inputCompleteListener.onInputComplete(v.getText().toString());
            return true;
        }
        return false;
    }
}
