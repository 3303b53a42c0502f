/*
 * Click handler that returns the given login fragment to its initial page through openInitialPage.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

/*package*/ class BackClickListener implements View.OnClickListener {
    final BaseLoginFragment fragment;

    BackClickListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openInitialPage();
    }
}
