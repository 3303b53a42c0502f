package com.ss.union.login.sdk.ui;

import android.view.View;

/**
 * Asks the callback for a new captcha image. A dialog recreated without its callback does nothing.
 */
class CaptchaRefreshClickListener implements View.OnClickListener {
    private final CaptchaDialogFragment captchaFragment;

    CaptchaRefreshClickListener(CaptchaDialogFragment captchaFragment) {
        this.captchaFragment = captchaFragment;
    }

    @Override
    public void onClick(View v) {
        if (captchaFragment.callback != null) {
            captchaFragment.callback.onRefresh();
        }
    }
}
