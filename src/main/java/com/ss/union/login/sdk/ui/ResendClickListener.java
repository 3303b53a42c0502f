/*
 * Handles the resend button on the SMS code page. It logs a resend event tagged with the
 * fragment's actionCode, then asks the fragment to request a new code.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

import com.ss.union.login.sdk.event.EventLogger;

class ResendClickListener implements View.OnClickListener {

    final SmsCodeFragment smsFragment;

    ResendClickListener(SmsCodeFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    @Override
    public void onClick(View view) {
        EventLogger.logEvent("Light_GAME", "verification_code", "resend_sms_verification_code", "sms_code_page", 0, this.smsFragment.actionCode);
        this.smsFragment.resendCode();
    }
}
