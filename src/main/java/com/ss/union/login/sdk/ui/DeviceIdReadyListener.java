/*
 * Device-id callback for LoginSelectFragment: a non-empty id marks the fragment ready and posts
 * message -1001, so the fragment dismisses its progress and replays any stored click.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.gamecommon.util.StringUtil;

import light.game.sdk.core.base.manager.SdkAccountManager;

class DeviceIdReadyListener implements SdkAccountManager.DeviceIdCallback {

    final LoginSelectFragment loginFragment;

    DeviceIdReadyListener(LoginSelectFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onDeviceIdResult(String deviceId) {
        if (!StringUtil.isEmpty(deviceId)) {
            this.loginFragment.deviceIdReady = true;
            this.loginFragment.handler.sendEmptyMessage(-1001);
        }
    }
}
