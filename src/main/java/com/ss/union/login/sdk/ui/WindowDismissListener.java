/*
 * Tap handler for AnnounceFragment's window that dismisses and resets it, in that order, then logs
 * a window_click event.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class WindowDismissListener implements View.OnClickListener {
    final AnnounceFragment target;

    WindowDismissListener(AnnounceFragment announceFragment) {
        this.target = announceFragment;
    }

    @Override
    public void onClick(View view) {
        this.target.dismissWindow();
        this.target.resetWindow();
        this.target.logWindowEvent("window_click");
    }
}
