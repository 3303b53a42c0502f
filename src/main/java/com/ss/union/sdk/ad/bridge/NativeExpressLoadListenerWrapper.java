/*
 * Passes native express load results and errors straight to the caller's listener with no changes;
 * AdManagerImpl.loadNativeExpressAd gives it to the SDK in place of that listener.
 */
package com.ss.union.sdk.ad.bridge;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class NativeExpressLoadListenerWrapper implements TTAdNative.NativeExpressAdListener {

    final TTAdNative.NativeExpressAdListener listener;

    NativeExpressLoadListenerWrapper(TTAdNative.NativeExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        listener.onNativeExpressAdLoad(list);
    }
}
