/*
 * Forwards the code input's finish event to its SmsCodeFragment. The completed code is submitted
 * first, then the soft keyboard is hidden from the fragment's codeInput view.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.sdk.views.KeyboardUtils;
import com.ss.union.sdk.views.VerifyCodeEditText;

class CaptchaCodeListener implements VerifyCodeEditText.TextFinishListener {
    final SmsCodeFragment fragment;

    CaptchaCodeListener(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextFinish(String content) {
        this.fragment.submitCode(content);
        KeyboardUtils.hideKeyboard(this.fragment.getActivity(), this.fragment.codeInput);
    }
}
