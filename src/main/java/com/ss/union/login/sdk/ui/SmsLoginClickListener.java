/*
 * Click handler for the SMS login text button, routing to switchToSmsLogin, the same target as
 * SmsLoginIconClickListener.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class SmsLoginClickListener implements View.OnClickListener {
    final SwitchAccountFragment fragment;

    SmsLoginClickListener( SwitchAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.switchToSmsLogin();
    }
}
