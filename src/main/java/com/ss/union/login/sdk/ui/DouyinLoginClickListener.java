/*
 * Click handler for the text button that starts the fragment's switchToDouyinAuth flow; the icon
 * has its own listener doing the same.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class DouyinLoginClickListener implements View.OnClickListener {
    final SwitchAccountFragment fragment;

    DouyinLoginClickListener( SwitchAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.switchToDouyinAuth();
    }
}
