package com.ss.union.sdk.ad.bridge;

import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * Passes the dislike result on, then detaches the express view.
 */
class DislikeCallbackWrapper implements TTAdDislike.DislikeInteractionCallback {

    final ExpressAdShowTask runnable;
    final WindowManager windowManager;
    final View[] views;

    DislikeCallbackWrapper(ExpressAdShowTask runnable, WindowManager windowManager, View[] views) {
        this.runnable = runnable;
        this.windowManager = windowManager;
        this.views = views;
    }

    @Override
    public void onCancel() {
        runnable.dislikeCallback.onCancel();

        // Skipped when no render has succeeded, since views[0] is then still null.
        if (windowManager != null && views[0] != null) {
            windowManager.removeView(views[0]);
        }
    }

    @Override
    public void onSelected(int i, String s) {
        runnable.dislikeCallback.onSelected(i, s);

        if (windowManager != null && views[0] != null) {
            windowManager.removeView(views[0]);
        }
    }
}
