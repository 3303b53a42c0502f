/*
 * Click handler for the service-terms link on the visitor-bind screen. It logs a click event, then
 * has the fragment open the service-terms URL with its localized title and the visitor-bind index.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.activity.MobileActivity;
import android.view.View;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.login.sdk.LoginUrls;
import com.ss.union.login.sdk.event.EventLogger;

class BindUserServiceClickListener implements View.OnClickListener {
    private final VisitorBindFragment fragment;

    BindUserServiceClickListener(VisitorBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The event label is "phone_privacy", not a service-terms name, so look for this click
        // under that label in the logs.
        EventLogger.logEvent("Light_GAME", "click_button", "phone_privacy", 0, 3L);
        fragment.openWebPage(LoginUrls.SERVICE_TERM_URL, fragment.getString(ResourceUtil.getInstance().getResourceId("string", "tt_ss_user_service_term")), MobileActivity.VISITOR_BIND_FRAGMENT_INDEX);
    }
}
