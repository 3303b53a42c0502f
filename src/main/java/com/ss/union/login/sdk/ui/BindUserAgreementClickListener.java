/*
 * Click handler for the user-agreement link on the visitor-bind screen. It logs a click event,
 * then has the owning fragment open the agreement URL with its localized title and the
 * visitor-bind index.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.activity.MobileActivity;
import android.view.View;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.login.sdk.LoginUrls;
import com.ss.union.login.sdk.event.EventLogger;

class BindUserAgreementClickListener implements View.OnClickListener {
    private final VisitorBindFragment fragment;

    BindUserAgreementClickListener(VisitorBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The event is labelled "user_agreement" and sent with the numeric arguments 0 and 3.
        EventLogger.logEvent("Light_GAME", "click_button", "user_agreement", 0, 3L);
        fragment.openWebPage(LoginUrls.USER_AGREEMENT_URL, fragment.getString(ResourceUtil.getInstance().getResourceId("string", "tt_ss_user_agreement")), MobileActivity.VISITOR_BIND_FRAGMENT_INDEX);
    }
}
