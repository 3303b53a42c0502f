/*
 * Forwards splash interaction events to the caller's listener. On skip or time over, it first
 * posts removal of the splash view through AdManagerImpl.postRemoveView on the task's main-looper
 * handler, then notifies the listener. Because removal is posted rather than done at once, it
 * happens after this callback returns. Click and show events leave the view in place.
 */
package com.ss.union.sdk.ad.bridge;

import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashAdInteractionWrapper implements TTSplashAd.AdInteractionListener {

    final SplashAdShowTask task;
    final WindowManager windowManager;
    final View splashView;

    SplashAdInteractionWrapper(SplashAdShowTask task, WindowManager windowManager, View splashView) {
        this.task = task;
        this.windowManager = windowManager;
        this.splashView = splashView;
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
    public void onAdSkip() {
        task.manager.postRemoveView(task.handler, windowManager, splashView);
        task.listener.onAdSkip();
    }

    @Override
    public void onAdTimeOver() {
        task.manager.postRemoveView(task.handler, windowManager, splashView);
        task.listener.onAdTimeOver();
    }
}
