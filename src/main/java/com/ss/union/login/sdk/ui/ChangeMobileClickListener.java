/*
 * Click handler for the modify link on the SMS login screen. It pushes a phone login fragment,
 * passing the switch-SMS fragment index and carrying over the current fragment's action type.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.activity.MobileActivity;
import android.view.View;

import com.ss.union.login.sdk.util.FragmentBuilder;

class ChangeMobileClickListener implements View.OnClickListener {
    final SmsLoginFragment smsFragment;

    ChangeMobileClickListener(SmsLoginFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    @Override
    public void onClick(View v) {
        this.smsFragment.pushFragment(FragmentBuilder.create(PhoneLoginFragment.class)
                .putInt("index", MobileActivity.SWITCH_ACCOUNT_SMS_SWITCH_FRAGMENT_INDEX)
                .putString("action_type", this.smsFragment.actionType)
                .build());
    }
}
