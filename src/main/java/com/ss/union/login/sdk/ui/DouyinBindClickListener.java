/*
 * Click handler shared by the Douyin icon and label on the visitor-bind screen; it starts the
 * fragment's bindDouyin flow.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class DouyinBindClickListener implements View.OnClickListener {
    private final VisitorBindFragment fragment;

    DouyinBindClickListener(VisitorBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bindDouyin();
    }
}
