/*
 * Adapts the platform's reward video interaction listener to the game's
 * LGRewardVideoAd.InteractionCallback, forwarding all seven events one to one with no state or
 * filtering.
 */
package com.ss.union.sdk.ad.bridge;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ss.union.sdk.ad.type.LGRewardVideoAd;

/**
 * Hands a reward video's interactions to the game's callback.
 */
class RewardAdInteractionWrapper implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Must be non-null: every event calls it without a check.
     */
    final LGRewardVideoAd.InteractionCallback callback;

    RewardAdInteractionWrapper(LGRewardVideoAd.InteractionCallback callback) {
        this.callback = callback;
    }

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
    public void onVideoError() {
        callback.onVideoError();
    }

    /**
     * The verification flag, amount and name reach the game exactly as the platform reports them;
     * this class neither checks nor grants the reward.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        callback.onRewardVerify(rewardVerify, rewardAmount, rewardName);
    }

    @Override
    public void onSkippedVideo() {
        callback.onSkippedVideo();
    }
}
