package com.ss.union.game.sdk;

import android.app.Activity;

import com.ss.union.gamecommon.floatUtil.FloatViewManager;

/**
 * Creates the floating view on the UI thread for a call made from another thread.
 */
class CreateFloatViewTask implements Runnable {
    private final Activity activity;
    private final int left;
    private final int top;

    CreateFloatViewTask(Activity activity, int left, int top) {
        this.activity = activity;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        FloatViewManager.create(activity, left, top);
    }
}
