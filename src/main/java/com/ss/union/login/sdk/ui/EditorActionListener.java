/*
 * Submits the phone number when the keyboard's Done action fires on the phone input.
 */
package com.ss.union.login.sdk.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    private final PhoneLoginFragment inputFragment;

    EditorActionListener(PhoneLoginFragment inputFragment) {
        this.inputFragment = inputFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            inputFragment.submitPhone();
        }
        // Returning false leaves the action unconsumed, so the default Done handling, such as
        // closing the keyboard, still runs.
        return false;
    }
}
