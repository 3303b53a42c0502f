/*
 * Handles a tap on the user agreement link: logs a click_button event tagged user_agreement, then
 * asks SwitchAccountFragment to open the agreement URL titled with the localized agreement string.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.activity.MobileActivity;
import android.view.View;

import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.login.sdk.LoginUrls;
import com.ss.union.login.sdk.event.EventLogger;

class SwitchUserAgreementClickListener implements View.OnClickListener {
    final SwitchAccountFragment fragment;

     SwitchUserAgreementClickListener( SwitchAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent("Light_GAME", "click_button", "user_agreement", 0, 2L);
        // The third argument is MobileActivity's switch-account fragment index.
        fragment.openWebPage(LoginUrls.USER_AGREEMENT_URL,
                fragment.getString(ResourceUtil.getInstance().getResourceId("string", "tt_ss_user_agreement")), MobileActivity.SWITCH_ACCOUNT_FRAGMENT_INDEX);
    }
}
