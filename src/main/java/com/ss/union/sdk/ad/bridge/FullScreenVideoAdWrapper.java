/*
 * Wraps the platform's full-screen video ad behind the game's LGFullScreenVideoAd; only code in
 * the bridge package can create it. Interaction events pass one to one to the game's callback,
 * download progress goes through AppDownloadListenerWrapper, and each show call writes a
 * LoginStatistics line, delegates, then logs an ad_show event of kind full.
 */
package com.ss.union.sdk.ad.bridge;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;
import com.ss.union.sdk.ad.type.LGBaseAd;
import com.ss.union.sdk.ad.type.LGFullScreenVideoAd;

import light.game.sdk.core.log.LoginStatistics;

/**
 * The game's view of a full-screen video ad.
 */
public class FullScreenVideoAdWrapper implements LGFullScreenVideoAd {
    private final TTFullScreenVideoAd fullScreenVideoAd;

    FullScreenVideoAdWrapper(TTFullScreenVideoAd fullScreenVideoAd) {
        this.fullScreenVideoAd = fullScreenVideoAd;
    }

    @Override
    public LGBaseAd.InteractionType getInteractionType() {
        // A null platform ad reports UNKNOWN; otherwise the platform code goes through
        // LGBaseAd.InteractionType.getType, which also gives UNKNOWN for codes it does not list.
        if (fullScreenVideoAd == null) {
            return LGBaseAd.InteractionType.UNKNOWN;
        }
        return LGBaseAd.InteractionType.getType(fullScreenVideoAd.getInteractionType());
    }

    @Override
    public void setInteractionCallback(final InteractionCallback callback) {
        // The five platform events are forwarded by name to the callback captured here, which is
        // called on each event without a check.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                callback.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                callback.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                callback.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                callback.onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                callback.onSkippedVideo();
            }
        });
    }

    @Override
    public void setDownloadCallback(LGAppDownloadCallback callback) {
        // With either side null nothing is registered, leaving any listener set earlier in place.
        if (fullScreenVideoAd != null && callback != null) {
            fullScreenVideoAd.setDownloadListener(new AppDownloadListenerWrapper(callback));
        }
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        LoginStatistics.log("LightGameLog", "fun_ad 网盟广告", "showFullScreenVideoAd()");
        fullScreenVideoAd.showFullScreenVideoAd(activity);
        // The event is logged only after the platform show call returns, with no extra info and -1
        // as its last value; an exception from show skips it.
        EventLogger.logAdEvent("ad_show", null, "full", -1);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        LoginStatistics.log("LightGameLog", "fun_ad 网盟广告", "showFullScreenVideoAd()");
        fullScreenVideoAd.showFullScreenVideoAd(activity, scenes, customScene);
        EventLogger.logAdEvent("ad_show", null, "full", -1);
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        fullScreenVideoAd.setShowDownLoadBar(show);
    }
}
