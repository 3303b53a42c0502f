/*
 * Click handler that confirms a guest account switch: it logs the click, then has the dialog push
 * a SwitchAccountFragment with action_type set to action_type_switch.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.util.FragmentBuilder;

class GuestSwitchConfirmListener implements View.OnClickListener {
    final GuestSwitchDialog target;

    GuestSwitchConfirmListener(GuestSwitchDialog guestSwitchDialog) {
        this.target = guestSwitchDialog;
    }

    @Override
    public void onClick(View view) {
        EventLogger.logEvent("Light_GAME", "click_button", "click_guest_confirm_switch");
        this.target.pushFragment(FragmentBuilder.create(SwitchAccountFragment.class).putString("action_type", "action_type_switch").build());
    }
}
