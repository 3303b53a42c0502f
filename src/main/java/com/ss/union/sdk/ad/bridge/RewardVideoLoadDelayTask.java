/*
 * Runs 500 ms after the load callback and notifies the listener with the wrapped ad, unless an
 * earlier notification has already set loaded.
 */
package com.ss.union.sdk.ad.bridge;

class RewardVideoLoadDelayTask implements Runnable {

    final RewardVideoAdListenerImpl owner;

    RewardVideoLoadDelayTask(RewardVideoAdListenerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.loaded) {
            return;
        }
        owner.listener.onRewardVideoAdLoad(owner.rewardAd);
        owner.loaded = true;
    }
}
