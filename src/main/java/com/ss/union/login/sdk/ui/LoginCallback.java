/*
 * Connects a captcha dialog to a login fragment. A submitted code is handed to the fragment before
 * the dialog is dismissed, and a refresh re-requests a code for the message type of the result
 * that raised the captcha.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.result.BaseResult;

class LoginCallback implements CaptchaDialogFragment.CaptchaCallback {
    final BaseLoginFragment fragment;
    final BaseResult result;

     LoginCallback(BaseLoginFragment fragment, BaseResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
     public void onSubmit(String code, int scenario) {
        fragment.onCaptchaPassed(code, scenario);
        fragment.dismissCaptcha();
    }

    @Override
    public void onRefresh() {
        // Unlike the switch callbacks, this does not create loginManager, so the fragment must
        // already have one.
        fragment.loginManager.requestCode(fragment.handler, result.messageType);
    }
}
