package com.ss.union.sdk.ad.bridge;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Forwards splash load outcomes, including timeout, to the caller's listener unchanged.
 */
class SplashAdLoadListenerWrapper implements TTAdNative.SplashAdListener {

    final AdManagerImpl manager;
    final TTAdNative.SplashAdListener listener;

    SplashAdLoadListenerWrapper(AdManagerImpl manager, TTAdNative.SplashAdListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onError(int i, String s) {
        listener.onError(i, s);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        listener.onSplashAdLoad(ttSplashAd);
    }

    @Override
    public void onTimeout() {
        listener.onTimeout();
    }
}
