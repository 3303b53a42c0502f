/*
 * Receives the Toutiao authorization result for a login fragment. On success it passes the auth
 * code to the login manager as LOGIN_TYPE_TT, with replies on the fragment's handler. On failure
 * it shows the error and logs login_fail with step value 1.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.result.BaseResult;

import sdk.core.base.module.auth.ThirdPartyAuthManager;

class ToutiaoAuthCallback implements ThirdPartyAuthManager.AuthCallback {

    final BaseLoginFragment loginFragment;

    ToutiaoAuthCallback(BaseLoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onSuccess(String authCode) {
        // With no login manager the auth code is dropped and nothing is shown.
        if (this.loginFragment.loginManager != null) {
            this.loginFragment.loginManager.requestAuthCode(this.loginFragment.handler, authCode, BaseResult.LoginType.LOGIN_TYPE_TT);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        this.loginFragment.showError(errorCode, errorMsg);
        EventLogger.logEvent("Light_GAME", "login_fail", "TOUTIAO_AUTH", "manual", errorCode, 1L);
    }
}
