/*
 * Turns each TTNativeAd from a native load into a NativeAdWrapper and passes the resulting list to
 * the caller's listener; errors go through unchanged.
 */
package com.ss.union.sdk.ad.bridge;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.ad.type.LGNativeAd;
import light.game.sdk.core.log.LoginStatistics;

import java.util.ArrayList;
import java.util.List;

class NativeAdListenerImpl implements TTAdNative.NativeAdListener {

    final LGAdManager.NativeAdListener listener;

    NativeAdListenerImpl(LGAdManager.NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        LoginStatistics.log("LightGameLog", "fun_ad 网盟广告", "loadNativeAd() AdLoad");
        List<LGNativeAd> nativeAdList = new ArrayList<>();
        // A null SDK list becomes an empty list, so the caller never gets null from this path.
        if (list != null) {
            for (TTNativeAd nativeAd : list) {
                nativeAdList.add(new NativeAdWrapper(nativeAd));
            }
        }
        listener.onNativeAdLoad(nativeAdList);
    }
}
