/*
 * Click handler that records a close event for the guest switch window, then dismisses the owning
 * GuestSwitchDialog.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

import com.ss.union.login.sdk.event.EventLogger;

class GuestSwitchCloseListener implements View.OnClickListener {
    final GuestSwitchDialog target;

    GuestSwitchCloseListener(GuestSwitchDialog guestSwitchDialog) {
        this.target = guestSwitchDialog;
    }

    @Override
    public void onClick(View view) {
        EventLogger.logEvent("Light_GAME", "click_button", "close_guest_switch_window");
        this.target.dismissDialog();
    }
}
