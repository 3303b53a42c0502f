/*
 * Posted when the reward video is cached. It notifies the listener, sets loaded, then clears every
 * pending callback on the owner's handler, which cancels the delayed load task.
 */
package com.ss.union.sdk.ad.bridge;

class RewardVideoCachedTask implements Runnable {

    final RewardVideoAdListenerImpl owner;

    RewardVideoCachedTask(RewardVideoAdListenerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onRewardVideoAdLoad(owner.rewardAd);
        owner.loaded = true;
        owner.handler.removeCallbacksAndMessages(null);
    }
}
