package com.ss.union.login.sdk.ui;

import android.view.View;

/**
 * Asks the callback for a new captcha image. Requires callback to be set.
 */
class CaptchaRefreshClickListener implements View.OnClickListener {
    private final CaptchaDialogFragment captchaFragment;

    CaptchaRefreshClickListener(CaptchaDialogFragment captchaFragment) {
        this.captchaFragment = captchaFragment;
    }

    @Override
    public void onClick(View v) {
        captchaFragment.callback.onRefresh();
    }
}
