package com.ss.union.sdk.ad.bridge;

import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Forwards render and click events. On a successful render it also attaches the ad view to the
 * window.
 */
class ExpressAdInteractionWrapper implements TTNativeExpressAd.ExpressAdInteractionListener {

    final ExpressAdShowTask runnable;
    final View[] views;
    final WindowManager.LayoutParams params;
    final WindowManager windowManager;

    ExpressAdInteractionWrapper(ExpressAdShowTask runnable, View[] views, WindowManager.LayoutParams params,
                                WindowManager windowManager) {
        this.runnable = runnable;
        this.views = views;
        this.params = params;
        this.windowManager = windowManager;
    }

    @Override
    public void onAdClicked(View view, int i) {
        runnable.listener.onAdClicked(view, i);
    }

    @Override
    public void onAdShow(View view, int i) {
        runnable.listener.onAdShow(view, i);
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        runnable.listener.onRenderFail(view, s, i);
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {

        runnable.listener.onRenderSuccess(view, v, v1);
        // Shared one-slot array: the dislike wrapper reads this slot to remove the same view.
        views[0] = view;

        // A requested size of zero or less falls back to the rendered size, truncated. For
        // example, width 0 with a rendered width of 320.7 gives 320.
        if (runnable.width <= 0) {
            params.width = (int) v;
        } else {
            params.width = (int) runnable.width;
        }
        if (runnable.height <= 0) {
            params.height = (int) v1;
        } else {
            params.height = (int) runnable.height;
        }

        // With no window manager the view is recorded but never attached.
        if (windowManager != null) {
            windowManager.addView(view, params);
        }
    }
}
