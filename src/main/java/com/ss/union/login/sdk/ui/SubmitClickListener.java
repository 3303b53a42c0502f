/*
 * Submit button handler on the phone login screen; it runs the same submitPhone path as the
 * keyboard Done action.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    private final PhoneLoginFragment inputFragment;

    SubmitClickListener(PhoneLoginFragment inputFragment) {
        this.inputFragment = inputFragment;
    }

    @Override
    public void onClick(View v) {
        inputFragment.submitPhone();
    }
}
