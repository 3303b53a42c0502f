/*
 * Handles the login button on the SMS login screen. It looks up account info stored in the account
 * manager's preferences under the fragment's mobile number. If an entry is found, it loads that
 * info and starts a token login whose result goes to the fragment's handler.
 */
package com.ss.union.login.sdk.ui;

import light.game.sdk.core.base.manager.SdkAccountManager;
import light.game.sdk.core.log.LoginStatistics;

import android.view.View;

import com.bytedance.applog.AppLog;
import com.ss.union.gamecommon.util.StringUtil;
import com.ss.union.login.sdk.core.LoginManager;
import com.ss.union.login.sdk.event.EventLogger;

class AutoLoginClickListener implements View.OnClickListener {
    final SmsLoginFragment smsFragment;

     AutoLoginClickListener( SmsLoginFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    @Override
    public void onClick(View v) {
        // The mobile number itself is the preferences key, and a missing entry yields the empty
        // default.
        String accountInfo = SdkAccountManager.getInstance().getPreferences().getString(this.smsFragment.mobile, "");
        if (!StringUtil.isEmpty(accountInfo)) {
            SdkAccountManager.getInstance().setAccountInfo(accountInfo);
            EventLogger.logEvent("Light_GAME", "auto_login", "MOBILE_PHONE");

            // Mobile and token are read back from the account manager after setAccountInfo, not
            // parsed from accountInfo directly.
            String mobile = SdkAccountManager.getInstance().getMobile();
            String token = SdkAccountManager.getInstance().getToken();
            String deviceId = AppLog.getDid();
            LoginManager.loginWithToken(this.smsFragment.getActivity().getApplicationContext(), this.smsFragment.handler, token, mobile, deviceId);
        }
        // Runs whether or not a stored account was found.
        LoginStatistics.report();
    }
}
