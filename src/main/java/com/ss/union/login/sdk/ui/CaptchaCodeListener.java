package com.ss.union.login.sdk.ui;

import com.ss.union.sdk.views.KeyboardUtil;
import com.ss.union.sdk.views.VerifyCodeEditText;

class CaptchaCodeListener implements VerifyCodeEditText.CompleteListener {
    final SmsCodeFragment fragment;

    CaptchaCodeListener(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String content) {
        this.fragment.submitCode(content);
        KeyboardUtil.hideKeyboard(this.fragment.getActivity(), this.fragment.codeInput);
    }
}
