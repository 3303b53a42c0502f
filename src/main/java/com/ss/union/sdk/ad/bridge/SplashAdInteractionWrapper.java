package com.ss.union.sdk.ad.bridge;

import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Forwards splash events. Skip and time-over also take the splash view off the window.
 */
class SplashAdInteractionWrapper implements TTSplashAd.AdInteractionListener {

    final SplashAdShowTask outer;
    final WindowManager windowManager;
    final View splashView;

    SplashAdInteractionWrapper(SplashAdShowTask outer, WindowManager windowManager, View splashView) {
        this.outer = outer;
        this.windowManager = windowManager;
        this.splashView = splashView;
    }

    @Override
    public void onAdClicked(View view, int i) {
        outer.listener.onAdClicked(view, i);
    }

    @Override
    public void onAdShow(View view, int i) {
        outer.listener.onAdShow(view, i);
    }

    @Override
    public void onAdSkip() {
        // Removal is queued on the task's main-looper handler, and then the caller is told.
        outer.manager.postRemoveView(outer.handler, windowManager, splashView);
        outer.listener.onAdSkip();
    }

    @Override
    public void onAdTimeOver() {
        outer.manager.postRemoveView(outer.handler, windowManager, splashView);
        outer.listener.onAdTimeOver();
    }
}
