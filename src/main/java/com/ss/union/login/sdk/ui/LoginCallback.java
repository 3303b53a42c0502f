package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.result.BaseResult;

class LoginCallback implements CaptchaDialogFragment.CaptchaCallback {
    final BaseLoginFragment fragment;
    final BaseResult loginType;

     LoginCallback(BaseLoginFragment fragment, BaseResult loginType) {
        this.fragment = fragment;
        this.loginType = loginType;
    }

    @Override
     public void onSubmit(String phone, int code) {
        fragment.onEvent(phone, code);
        fragment.dismissCaptcha();
    }

    @Override
    public void onRefresh() {
        fragment.loginManager.requestCode(fragment.helper, loginType.messageType);
    }
}
