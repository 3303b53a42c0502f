/*
 * Click handler for the close icon on the switch-account screen. It logs a close event first, then
 * asks the fragment to cancel the switch, which finishes the hosting activity.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

import com.ss.union.login.sdk.event.EventLogger;

class CloseSwitchClickListener implements View.OnClickListener {
    final SwitchAccountFragment fragment;

    CloseSwitchClickListener( SwitchAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent("Light_GAME", "click_button", "close_switch_account_window");
        fragment.cancelSwitch();
    }
}
