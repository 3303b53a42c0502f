/*
 * Click listener that ignores which view was tapped and calls switchToSmsLogin on the fragment it
 * holds.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

/*package*/ class SmsLoginIconClickListener implements View.OnClickListener {
    final SwitchAccountFragment fragment;

    /**
     * Nothing checks for null here, so a null fragment makes each later click throw a
     * NullPointerException.
     */
    SmsLoginIconClickListener( SwitchAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.switchToSmsLogin();
    }
}
