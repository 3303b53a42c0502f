/*
 * Receives the SDK's reward video load results, logs them and hands the caller a
 * RewardVideoAdWrapper. On load it schedules RewardVideoLoadDelayTask 500 ms later. If the cached
 * callback comes before that task runs, RewardVideoCachedTask notifies at once and clears the
 * delayed task. Both tasks run on this listener's main-looper handler and share loaded and
 * rewardAd.
 */
package com.ss.union.sdk.ad.bridge;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.sdk.ad.LGAdManager;
import light.game.sdk.core.log.LoginStatistics;

class RewardVideoAdListenerImpl implements TTAdNative.RewardVideoAdListener {

    final LGAdManager.RewardVideoAdListener listener;
    final String codeId;

    /**
     * Null until onRewardVideoAdLoad, so a cached callback that comes before the load callback
     * posts nothing.
     */
    RewardVideoAdWrapper rewardAd;
    /**
     * Set by whichever task tells the listener first, so the other one stays quiet.
     */
    volatile boolean loaded;
    /**
     * Each listener has its own handler, so clearing its queue cancels only this load's pending
     * task.
     */
    Handler handler;

    RewardVideoAdListenerImpl(LGAdManager.RewardVideoAdListener listener, String codeId) {
        this.listener = listener;
        this.codeId = codeId;
        loaded = false;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
        // The last argument is 0 for a failed load and 1 for a successful one.
        EventLogger.logAdEvent("ad_load_callback", codeId, "reward",  0);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        LoginStatistics.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() AdLoaded");
        rewardAd = new RewardVideoAdWrapper(ad);
        EventLogger.logAdEvent("ad_load_callback", codeId, "reward",  1);

        // 延迟通知加载完成；若期间已收到缓存回调则不再重复通知
        handler.postDelayed(new RewardVideoLoadDelayTask(this), 500);
    }

    @Override
    public void onRewardVideoCached() {
        LoginStatistics.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() Cached");

        // Needs the wrapped ad to exist and no notification yet; posting moves delivery onto the
        // main thread.
        if (rewardAd != null && !loaded) {
            handler.post(new RewardVideoCachedTask(this));
        }
    }
}
