/*
 * Retry handler for AnnounceFragment that marks the page for reload, clears its error flag,
 * reloads the WebView and calls loadUrl again.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final AnnounceFragment target;

    ReloadClickListener(AnnounceFragment announceFragment) {
        this.target = announceFragment;
    }

    @Override
    public void onClick(View view) {
        this.target.shouldReload = true;
        this.target.showError = false;
        this.target.webView.reload();
        this.target.loadUrl();
    }
}
