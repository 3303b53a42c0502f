/*
 * Toggles the soft keyboard for the verify view's context when run; requestInputFocus posts it
 * with a delay.
 */
package com.ss.union.sdk.views;

class ShowKeyboardRunnable implements Runnable {
    final VerifyCodeEditText verifyView;

    ShowKeyboardRunnable(VerifyCodeEditText verifyView) {
        this.verifyView = verifyView;
    }

    @Override
    public void run() {
        KeyboardUtils.toggleKeyboard(this.verifyView.getContext());
    }
}
