/*
 * Cancel button handler for the captcha dialog: it closes the dialog without notifying the
 * callback.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class CaptchaCancelClickListener implements View.OnClickListener {
    private final CaptchaDialogFragment captchaFragment;

    CaptchaCancelClickListener(CaptchaDialogFragment captchaFragment) {
        this.captchaFragment = captchaFragment;
    }

    @Override
    public void onClick(View v) {
        captchaFragment.dismiss();
    }
}
