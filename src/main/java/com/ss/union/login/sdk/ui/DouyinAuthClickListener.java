/*
 * Click listener that sends a Douyin button tap to LoginSelectFragment.onAuthClick, which holds
 * the tap until the device id exists.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class DouyinAuthClickListener implements View.OnClickListener {

    final LoginSelectFragment loginFragment;

    DouyinAuthClickListener(LoginSelectFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        this.loginFragment.onAuthClick("DOUYIN_AUTH");
    }
}
