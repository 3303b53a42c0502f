/*
 * Click listener that sends the service-term link tap to LoginSelectFragment.onAuthClick; that
 * path opens the service-term page once the device id exists.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class PhonePrivacyClickListener implements View.OnClickListener {

    final LoginSelectFragment loginFragment;

    PhonePrivacyClickListener(LoginSelectFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        this.loginFragment.onAuthClick("phone_privacy");
    }
}
