/*
 * Click listener that sends the user-agreement link tap to LoginSelectFragment.onAuthClick; that
 * path opens the agreement page once the device id exists.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class UserAgreementClickListener implements View.OnClickListener {

    final LoginSelectFragment loginFragment;

    UserAgreementClickListener(LoginSelectFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        this.loginFragment.onAuthClick("user_agree");
    }
}
