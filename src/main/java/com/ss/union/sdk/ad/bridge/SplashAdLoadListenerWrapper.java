/*
 * Passes splash load, error and timeout callbacks straight to the caller's listener without
 * changing them; AdManagerImpl.loadSplashAd gives it to the SDK in place of that listener.
 */
package com.ss.union.sdk.ad.bridge;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashAdLoadListenerWrapper implements TTAdNative.SplashAdListener {

    final TTAdNative.SplashAdListener listener;

    SplashAdLoadListenerWrapper(TTAdNative.SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        listener.onSplashAdLoad(ad);
    }

    @Override
    public void onTimeout() {
        listener.onTimeout();
    }
}
