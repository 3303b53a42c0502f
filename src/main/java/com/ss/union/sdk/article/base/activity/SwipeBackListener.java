/*
 * Turns swipe gestures on the overlay into back navigation. It acts at the swipe's start or its
 * end, depending on the activity's isSwipeFromTrailing, and returns true only when it called
 * onBackPressed. With the defaults, where swipe is enabled and trailing is true, only onSwipeEnd
 * goes back.
 */
package com.ss.union.sdk.article.base.activity;

import com.ss.union.sdk.common.ui.view.SwipeOverlayFrameLayout;

class SwipeBackListener implements SwipeOverlayFrameLayout.OnSwipeListener {

    final BaseActivity activity;

    SwipeBackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSwipeStart() {
        // isSwipeEnabled is checked again here, so a subclass that turns swiping off later stops
        // navigation even though the listener stays attached.
        if (activity.isSwipeEnabled() && !activity.isSwipeFromTrailing()) {
            // 滑动返回，模拟系统返回按钮的功能
            activity.onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public boolean onSwipeEnd() {
        // A swipe from the trailing side goes back at the end of the gesture instead of its start.
        if (activity.isSwipeEnabled() && activity.isSwipeFromTrailing()) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }
}
