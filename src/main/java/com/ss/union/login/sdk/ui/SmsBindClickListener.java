/*
 * Click handler shared by the SMS icon and label on the visitor-bind screen; it starts the
 * fragment's bindSms flow.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class SmsBindClickListener implements View.OnClickListener {
    private final VisitorBindFragment fragment;

    SmsBindClickListener(VisitorBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bindSms();
    }
}
