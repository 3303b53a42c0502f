/*
 * Forwards express ad interaction events to the caller's listener and, on render success, adds the
 * rendered view to the activity's window. It shares the views slot and the LayoutParams created in
 * ExpressAdShowTask.run. It stores the view in slot 0 so that DislikeCallbackWrapper can remove it
 * later.
 */
package com.ss.union.sdk.ad.bridge;

import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class ExpressAdInteractionWrapper implements TTNativeExpressAd.ExpressAdInteractionListener {

    final ExpressAdShowTask task;
    final View[] views;
    final WindowManager.LayoutParams params;
    final WindowManager windowManager;

    ExpressAdInteractionWrapper(ExpressAdShowTask task, View[] views, WindowManager.LayoutParams params,
                                WindowManager windowManager) {
        this.task = task;
        this.views = views;
        this.params = params;
        this.windowManager = windowManager;
    }

    @Override
    public void onAdClicked(View view, int type) {
        task.listener.onAdClicked(view, type);
    }

    @Override
    public void onAdShow(View view, int type) {
        task.listener.onAdShow(view, type);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        task.listener.onRenderFail(view, msg, code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {

        task.listener.onRenderSuccess(view, width, height);
        // The view is stored before addView, so a dislike that comes later can find it.
        views[0] = view;

        // A requested size of zero or less falls back to the rendered size. For example,
        // task.width 0 with a rendered width of 320.7 gives 320, while task.width 300 gives 300;
        // the int cast truncates.
        if (task.width <= 0) {
            params.width = (int) width;
        } else {
            params.width = (int) task.width;
        }
        if (task.height <= 0) {
            params.height = (int) height;
        } else {
            params.height = (int) task.height;
        }

        if (windowManager != null) {
            windowManager.addView(view, params);
        }
    }
}
