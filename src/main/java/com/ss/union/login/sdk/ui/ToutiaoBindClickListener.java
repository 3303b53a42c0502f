package com.ss.union.login.sdk.ui;

import android.view.View;

/**
 * Forwards a tap on the Toutiao button or label to VisitorBindFragment.bindToutiao().
 */
class ToutiaoBindClickListener implements View.OnClickListener {
    private final VisitorBindFragment fragment;

    ToutiaoBindClickListener(VisitorBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bindToutiao();
    }
}
