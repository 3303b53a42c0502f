/*
 * Retries a failed page: marks the fragment as reloading, clears its error flag, switches back to
 * the content view, then reloads the web view.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

/**
 * Loads the web page again after it failed.
 */
class WebPageReloadListener implements View.OnClickListener {
    final WebPageFragment target;

    WebPageReloadListener(WebPageFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.reloading = true;
        this.target.errorShown = false;
        this.target.showContent();
        this.target.webView.reload();
    }
}
