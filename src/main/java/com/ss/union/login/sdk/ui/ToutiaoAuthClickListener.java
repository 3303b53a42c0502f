/*
 * Click listener that sends a Toutiao button tap to LoginSelectFragment.onAuthClick, which holds
 * the tap until the device id exists.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class ToutiaoAuthClickListener implements View.OnClickListener {

    final LoginSelectFragment loginFragment;

    ToutiaoAuthClickListener(LoginSelectFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        this.loginFragment.onAuthClick("TOUTIAO_AUTH");
    }
}
