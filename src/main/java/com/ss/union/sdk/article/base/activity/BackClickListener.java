/*
 * Click listener for the title-bar back button; it routes clicks to the owning activity's goBack.
 */
package com.ss.union.sdk.article.base.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
