/*
 * Click handler for the icon beside that button, calling the same switchToToutiaoAuth as the text
 * button's listener.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class ToutiaoLoginIconClickListener implements View.OnClickListener {
    final SwitchAccountFragment fragment;

    ToutiaoLoginIconClickListener( SwitchAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.switchToToutiaoAuth();
    }
}
