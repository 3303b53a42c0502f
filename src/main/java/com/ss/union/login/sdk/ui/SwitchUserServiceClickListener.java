/*
 * Handles a tap on the service terms link: logs a click_button event tagged phone_privacy, then
 * asks SwitchAccountFragment to open the service-term URL titled with its localized string.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.activity.MobileActivity;
import android.view.View;

import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.login.sdk.LoginUrls;
import com.ss.union.login.sdk.event.EventLogger;

/*package*/ class SwitchUserServiceClickListener implements View.OnClickListener {
    final SwitchAccountFragment fragment;

    SwitchUserServiceClickListener( SwitchAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent("Light_GAME", "click_button", "phone_privacy", 0, 2L);
        // The third argument is MobileActivity's login-select fragment index.
        fragment.openWebPage(LoginUrls.SERVICE_TERM_URL,
                fragment.getString(ResourceUtil.getInstance().getResourceId("string", "tt_ss_user_service_term")), MobileActivity.LOGIN_SELECT_FRAGMENT_INDEX);
    }
}
