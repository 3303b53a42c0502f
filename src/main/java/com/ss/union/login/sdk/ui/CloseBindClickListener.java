package com.ss.union.login.sdk.ui;

import android.view.View;

/**
 * Forwards a tap on the close button to VisitorBindFragment.closeWindow().
 */
class CloseBindClickListener implements View.OnClickListener {
    private final VisitorBindFragment fragment;

    CloseBindClickListener(VisitorBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closeWindow();
    }
}
