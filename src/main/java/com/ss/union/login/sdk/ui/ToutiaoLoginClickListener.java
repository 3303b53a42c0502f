/*
 * Click handler for the text login button that starts switchToToutiaoAuth, which the icon listener
 * also calls.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

/*package*/ class ToutiaoLoginClickListener implements View.OnClickListener {
    final SwitchAccountFragment fragment;

    ToutiaoLoginClickListener( SwitchAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.switchToToutiaoAuth();
    }
}
