/*
 * Click listener that sends a phone-login tap to LoginSelectFragment.onAuthClick, which holds the
 * tap until the device id exists.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class MobilePhoneClickListener implements View.OnClickListener {

    final LoginSelectFragment loginFragment;

    MobilePhoneClickListener(LoginSelectFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        this.loginFragment.onAuthClick("MOBILE_PHONE");
    }
}
