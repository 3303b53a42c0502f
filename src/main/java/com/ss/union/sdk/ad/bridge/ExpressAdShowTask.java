/*
 * Runs on the main thread after AdManagerImpl.showNativeExpressAd posts it, and sets up an express
 * ad for display in a window before rendering it. It makes one views slot and one LayoutParams and
 * shares them between two wrappers. The interaction wrapper adds the view on render success, and
 * the dislike wrapper removes it. Both wrappers read the caller's listener, dislike callback and
 * requested size back from this task.
 */
package com.ss.union.sdk.ad.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class ExpressAdShowTask implements Runnable {

    final Activity activity;
    final TTNativeExpressAd ad;
    final TTNativeExpressAd.ExpressAdInteractionListener listener;
    final float width;
    final float height;
    final TTAdDislike.DislikeInteractionCallback dislikeCallback;

    ExpressAdShowTask(Activity activity, TTNativeExpressAd ad,
                      TTNativeExpressAd.ExpressAdInteractionListener listener,
                      float width,
                      float height,
                      TTAdDislike.DislikeInteractionCallback dislikeCallback) {
        this.activity = activity;
        this.ad = ad;
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.dislikeCallback = dislikeCallback;
    }

    @Override
    public void run() {
        // A one-element array lets both wrappers see the view that render success stores later,
        // since the local reference itself stays final.
        View[] views = new View[1];

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        ad.setExpressInteractionListener(
                new ExpressAdInteractionWrapper(this, views, params, windowManager));

        ad.setDislikeCallback(activity, new DislikeCallbackWrapper(this, windowManager, views));

        // Rendering starts only after both listeners are installed, so the render callbacks reach
        // the wrapper.
        ad.render();
    }
}
