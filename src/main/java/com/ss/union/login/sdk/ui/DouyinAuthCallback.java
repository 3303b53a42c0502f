/*
 * Receives the Douyin authorization result for a login fragment. On success it passes the auth
 * code to the fragment's login manager as LOGIN_TYPE_DY, and the reply arrives on the fragment's
 * handler. On failure it shows the error and logs a login_fail event with step value 2.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.result.BaseResult;

import sdk.core.base.module.auth.ThirdPartyAuthManager;

class DouyinAuthCallback implements ThirdPartyAuthManager.AuthCallback {

    final BaseLoginFragment loginFragment;

    DouyinAuthCallback(BaseLoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onSuccess(String authCode) {
        this.loginFragment.loginManager.requestAuthCode(this.loginFragment.handler, authCode, BaseResult.LoginType.LOGIN_TYPE_DY);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        this.loginFragment.showError(errorCode, errorMsg);
        EventLogger.logEvent("Light_GAME", "login_fail", "DOUYIN_AUTH", "manual", errorCode, 2L);
    }
}
