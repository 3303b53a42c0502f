/*
 * Close handler for AnnounceFragment's window; it resets the window first, then logs a
 * window_close event.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class WindowCloseListener implements View.OnClickListener {
    final AnnounceFragment target;

    WindowCloseListener(AnnounceFragment announceFragment) {
        this.target = announceFragment;
    }

    @Override
    public void onClick(View view) {
        this.target.resetWindow();
        this.target.logWindowEvent("window_close");
    }
}
