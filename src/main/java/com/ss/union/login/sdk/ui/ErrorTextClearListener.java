/*
 * Clears the SMS page's error text as soon as the user starts typing a code, and skips the reset
 * while errorText is still null.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.sdk.views.VerifyCodeEditText;

class ErrorTextClearListener implements VerifyCodeEditText.TextStartListener {

    final SmsCodeFragment smsFragment;

    ErrorTextClearListener(SmsCodeFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    @Override
    public void onStart() {
        if (this.smsFragment.errorText != null) {
            this.smsFragment.errorText.setText("");
        }
    }
}
