/*
 * Passes dislike events to the caller's callback, then removes the rendered express ad view from
 * the window. views is the one-slot array shared with ExpressAdInteractionWrapper, which fills
 * slot 0 on render success; until then the slot is null and no removal happens.
 */
package com.ss.union.sdk.ad.bridge;

import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class DislikeCallbackWrapper implements TTAdDislike.DislikeInteractionCallback {

    final ExpressAdShowTask task;
    final WindowManager windowManager;
    final View[] views;

    DislikeCallbackWrapper(ExpressAdShowTask task, WindowManager windowManager, View[] views) {
        this.task = task;
        this.windowManager = windowManager;
        this.views = views;
    }

    @Override
    public void onCancel() {
        // The caller's callback runs before removal, so a null dislikeCallback throws before the
        // view is removed.
        task.dislikeCallback.onCancel();

        if (windowManager != null && views[0] != null) {
            windowManager.removeView(views[0]);
        }
    }

    @Override
    public void onSelected(int position, String value) {
        task.dislikeCallback.onSelected(position, value);

        if (windowManager != null && views[0] != null) {
            windowManager.removeView(views[0]);
        }
    }
}
