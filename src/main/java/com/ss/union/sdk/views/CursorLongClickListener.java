/*
 * Shows the edit text's cursor on a long press, then returns false so the view's default
 * long-press handling still runs.
 */
package com.ss.union.sdk.views;

import android.view.View;

class CursorLongClickListener implements View.OnLongClickListener {
    final VerifyCodeEditText verifyView;

    CursorLongClickListener(VerifyCodeEditText verifyView) {
        this.verifyView = verifyView;
    }

    @Override
    public boolean onLongClick(View v) {
        this.verifyView.editText.setCursorVisible(true);
        return false;
    }
}
