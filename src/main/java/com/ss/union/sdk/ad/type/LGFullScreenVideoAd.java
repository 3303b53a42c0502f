package com.ss.union.sdk.ad.type;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;

/**
 * @ProjectName 穿山甲广告
 * @Description :对外提供的全屏视频广告
 */

public interface LGFullScreenVideoAd extends LGBaseAd {
    /**
     * 展示全屏广告
     *
     * @param activity
     */
    void showFullScreenVideoAd(Activity activity);

    /**
     * 展示全屏广告
     *
     * @param activity
     * @param scenesType  特殊场景值
     * @param customScene 自定义场景值
     */
    void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenesType, String customScene);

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
     * @param downLoadCallback
     */
    void setDownloadCallback(LGAppDownloadCallback downLoadCallback);

    /**
     * 控制状态条的显示和隐藏
     * @param show
     */
    void setShowDownLoadBar(boolean show);

    /**
     * Compared with the reward video callback, this has no onVideoError and no onRewardVerify.
     * Skipping and completing arrive as separate events.
     */
    interface InteractionCallback {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
