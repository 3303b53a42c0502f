/*
 * Receives the SDK's full-screen load results, logs them and hands the caller a wrapped ad. On
 * load it wraps the ad and schedules FullScreenLoadDelayTask 500 ms later. If the cached callback
 * comes before that task runs, FullScreenCachedTask notifies at once and clears the delayed task.
 * Both tasks run on this listener's main-looper handler and share loaded and fullScreenAd.
 */
package com.ss.union.sdk.ad.bridge;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.sdk.ad.LGAdManager;
import light.game.sdk.core.log.LoginStatistics;

class FullScreenVideoAdListenerImpl implements TTAdNative.FullScreenVideoAdListener {

    final LGAdManager.FullScreenVideoAdListener listener;
    final String codeId;

    /**
     * Null until onFullScreenVideoAdLoad, so a cached callback that comes before the load callback
     * posts nothing.
     */
    FullScreenVideoAdWrapper fullScreenAd;
    /**
     * Set by whichever task tells the listener first, so the other one stays quiet.
     */
    volatile boolean loaded;
    /**
     * Each listener has its own handler, so clearing its queue cancels only this load's pending
     * task.
     */
    Handler handler;

    FullScreenVideoAdListenerImpl(LGAdManager.FullScreenVideoAdListener listener, String codeId) {
        this.listener = listener;
        this.codeId = codeId;
        loaded = false;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
        // The last argument is 0 for a failed load and 1 for a successful one.
        EventLogger.logAdEvent("ad_load_callback", codeId, "full",  0);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        LoginStatistics.log("LightGameLog", "fun_ad 网盟广告", "loadFullScreenVideoAd() AdLoaded");
        EventLogger.logAdEvent("ad_load_callback", codeId, "full",  1);

        fullScreenAd = new FullScreenVideoAdWrapper(ad);

        // 延迟通知加载完成；若期间已收到缓存回调则不再重复通知
        handler.postDelayed(new FullScreenLoadDelayTask(this), 500);
    }

    @Override
    public void onFullScreenVideoCached() {
        LoginStatistics.log("LightGameLog", "fun_ad 网盟广告", "loadFullScreenVideoAd() Cached");

        // Needs the wrapped ad to exist and no notification yet; the task is posted, not run here,
        // so delivery happens on the main thread.
        if (fullScreenAd != null && !loaded) {
            handler.post(new FullScreenCachedTask(this));
        }
    }
}
