package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.core.LoginManager;
import com.ss.union.login.sdk.result.BaseResult;
import com.ss.union.login.sdk.util.EventLogger;

import platform.game.base.service.auth.AuthManager;

class ToutiaoSwitchCallback implements AuthManager.AuthCallback {
    final SwitchAccountFragment fragment;

     ToutiaoSwitchCallback(SwitchAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
     public void onSuccess(String code) {
        if (fragment.loginManager == null) {
            fragment.loginManager = new LoginManager(fragment.getActivity());
        }
        fragment.loginManager.authLogin(fragment.helper, code, BaseResult.LoginType.LOGIN_TYPE_TT);
    }

    @Override
     public void onFail(int status, String msg) {
        fragment.showError(status, msg);
        EventLogger.logEvent("Light_GAME", "switch_fail", "TOUTIAO_AUTH", "manual",status, 1L);
    }
}
