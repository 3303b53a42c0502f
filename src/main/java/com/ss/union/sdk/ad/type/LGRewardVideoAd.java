/*
 * Public contract for a loaded rewarded video ad. A caller registers an InteractionCallback and,
 * optionally, a download callback, chooses whether the download bar shows, and then displays the
 * ad in an Activity, with or without scene values. Playback and reward results come back through
 * the callback.
 */
package com.ss.union.sdk.ad.type;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;

/**
 * @ProjectName 穿山甲广告
 * @Description :对外提供的激励视频广告
 */

public interface LGRewardVideoAd extends LGBaseAd {

    /**
     * 展示激励视频
     *
     * @param activity
     */
    void showRewardVideoAd(Activity activity);

    /**
     * 展示激励视频
     *
     * @param activity
     */
    void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenesType, String customScene);

    /**
     * 获取当前广告的类型
     *
     * @return
     */
    InteractionType getInteractionType();

    /**
     * 给当前广告设置交互回调
     *
     * @param callback
     */
    void setInteractionCallback(InteractionCallback callback);

    /**
     * 设置下载回调
     *
     * @param downLoadCallback
     */
    void setDownloadCallback(LGAppDownloadCallback downLoadCallback);


    /**
     * 控制状态条的显示和隐藏
     *
     * @param show
     */
    void setShowDownLoadBar(boolean show);

    /**
     * Receives playback events for one rewarded video ad, including errors and skips, and the
     * outcome of reward verification.
     */
    interface InteractionCallback {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        /**
         * Reports whether the reward was verified, together with the reward amount and name.
         */
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
