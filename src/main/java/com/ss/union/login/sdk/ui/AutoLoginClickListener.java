package com.ss.union.login.sdk.ui;

import platform.game.base.service.account.data.SdkAccountManager;
import platform.game.base.service.stats.LoginStatistics;

import android.view.View;

import com.bytedance.applog.AppLog;
import com.ss.union.gamecommon.util.StringUtil;
import com.ss.union.login.sdk.core.LoginManager;
import com.ss.union.login.sdk.util.EventLogger;

class AutoLoginClickListener implements View.OnClickListener {
    final SmsLoginFragment smsFragment;

     AutoLoginClickListener( SmsLoginFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    @Override
    public void onClick(View v) {
        String password = SdkAccountManager.getInstance().getPreferences().getString(this.smsFragment.mobile, "");
        if (!StringUtil.isEmpty(password)) {
            SdkAccountManager.getInstance().setAccountInfo(password);
            EventLogger.logEvent("Light_GAME", "auto_login", "MOBILE_PHONE");

            String mobile = SdkAccountManager.getInstance().getMobile();
            String password2 = SdkAccountManager.getInstance().getPassword();
            String deviceId = AppLog.getDid();
            LoginManager.autoLogin(this.smsFragment.getActivity().getApplicationContext(), this.smsFragment.helper, mobile, password2, deviceId);
        }
        LoginStatistics.report();
    }
}
