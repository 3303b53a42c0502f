/*
 * Receives the result of the authorizeToutiao flow. A success code is exchanged through the
 * fragment's LoginManager as LOGIN_TYPE_TT, answering to the fragment's handler. A failure is
 * shown and logged as a switch_fail event with its status.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.core.LoginManager;
import com.ss.union.login.sdk.result.BaseResult;
import com.ss.union.login.sdk.event.EventLogger;

import sdk.core.base.module.auth.ThirdPartyAuthManager;

class ToutiaoSwitchCallback implements ThirdPartyAuthManager.AuthCallback {
    final SwitchAccountFragment fragment;

     ToutiaoSwitchCallback(SwitchAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
     public void onSuccess(String code) {
        // Created lazily on the fragment, so whichever authorization callback succeeds first
        // builds the manager and later ones reuse it.
        if (fragment.loginManager == null) {
            fragment.loginManager = new LoginManager(fragment.getActivity());
        }
        fragment.loginManager.requestAuthCode(fragment.handler, code, BaseResult.LoginType.LOGIN_TYPE_TT);
    }

    @Override
     public void onFail(int status, String msg) {
        fragment.showError(status, msg);
        EventLogger.logEvent("Light_GAME", "switch_fail", "TOUTIAO_AUTH", "manual",status, 1L);
    }
}
