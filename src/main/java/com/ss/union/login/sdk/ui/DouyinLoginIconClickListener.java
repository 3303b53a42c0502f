/*
 * Click handler for the icon beside that button, calling the same switchToDouyinAuth as the text
 * button's listener.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

/*package*/ class DouyinLoginIconClickListener implements View.OnClickListener {
    final SwitchAccountFragment fragment;

    DouyinLoginIconClickListener( SwitchAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.switchToDouyinAuth();
    }
}
