/*
 * Receives the outcome of the Douyin authorization started by RecordVideoPreviewFragment. A
 * granted code goes to the fragment's login manager together with the fragment's handler. A
 * failure here is logged under quick_share_douyin_auth with the value 1, which sets it apart from
 * the login-stage failure logged with 2, and its message is shown as a toast.
 */
package com.ss.union.sdk.video.preview;

import sdk.core.base.module.auth.ThirdPartyAuthManager;

import com.ss.union.gamecommon.util.ToastUtil;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.result.BaseResult;

class RecordDouyinAuthCallback implements ThirdPartyAuthManager.AuthCallback {

    final RecordVideoPreviewFragment fragment;

    RecordDouyinAuthCallback(RecordVideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String code) {
        fragment.loginManager.login(fragment.handler, code, BaseResult.LoginType.LOGIN_TYPE_DY);
    }

    @Override
    public void onFail(int code, String msg) {
        EventLogger.logEvent("Light_GAME", "quick_share_douyin_auth", "douyin_auth_result", "fail", 1);
        ToastUtil.show(fragment.getActivity(), msg);
    }
}
