/*
 * Exposes a loaded TTRewardVideoAd through LGRewardVideoAd, forwarding calls and adapting
 * callbacks through RewardAdInteractionWrapper and AppDownloadListenerWrapper. Both show methods
 * log "ad_show" with a null code id after passing the ad to the SDK. Null handling differs between
 * methods: getInteractionType and setDownloadCallback check for a null ad, while the others call
 * the ad directly.
 */
package com.ss.union.sdk.ad.bridge;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;
import com.ss.union.sdk.ad.type.LGBaseAd;
import com.ss.union.sdk.ad.type.LGRewardVideoAd;
import light.game.sdk.core.log.LoginStatistics;

public class RewardVideoAdWrapper implements LGRewardVideoAd {
    private TTRewardVideoAd rewardVideoAd;

    RewardVideoAdWrapper(TTRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public LGBaseAd.InteractionType getInteractionType() {
        // With no ad the result is UNKNOWN; otherwise InteractionType.getType maps the SDK's int
        // type.
        if (rewardVideoAd == null) {
            return LGBaseAd.InteractionType.UNKNOWN;
        }
        return LGBaseAd.InteractionType.getType(rewardVideoAd.getInteractionType());
    }

    @Override
    public void setInteractionCallback(LGRewardVideoAd.InteractionCallback callback) {
        rewardVideoAd.setRewardAdInteractionListener(new RewardAdInteractionWrapper(callback));
    }

    @Override
    public void setDownloadCallback(LGAppDownloadCallback callback) {
        // Both the ad and the callback must be non-null; a null callback is ignored rather than
        // passed to the SDK.
        if (rewardVideoAd != null && callback != null) {
            rewardVideoAd.setDownloadListener(new AppDownloadListenerWrapper(callback));
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        LoginStatistics.log("LightGameLog", "fun_ad 网盟广告", "showRewardVideoAd()");
        rewardVideoAd.showRewardVideoAd(activity);
        // Logged after the SDK show call returns, with no code id because the wrapper does not
        // keep one.
        EventLogger.logAdEvent("ad_show", null, "reward", -1);
    }

    @Override
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        LoginStatistics.log("LightGameLog", "fun_ad 网盟广告", "showRewardVideoAd()");
        // scenes and customScene go to the SDK unchanged.
        rewardVideoAd.showRewardVideoAd(activity, scenes, customScene);
        EventLogger.logAdEvent("ad_show", null, "reward", -1);
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        rewardVideoAd.setShowDownLoadBar(show);
    }
}
