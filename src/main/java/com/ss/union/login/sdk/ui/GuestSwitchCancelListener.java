/*
 * Click handler for the guest switch dialog's cancel button; it logs a cancel click event, then
 * asks the dialog to dismiss itself.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

import com.ss.union.login.sdk.event.EventLogger;

class GuestSwitchCancelListener implements View.OnClickListener {
    final GuestSwitchDialog target;

    GuestSwitchCancelListener(GuestSwitchDialog guestSwitchDialog) {
        this.target = guestSwitchDialog;
    }

    @Override
    public void onClick(View view) {
        EventLogger.logEvent("Light_GAME", "click_button", "click_guest_cancel_switch");
        this.target.dismissDialog();
    }
}
