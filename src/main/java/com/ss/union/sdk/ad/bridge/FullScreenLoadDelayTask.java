/*
 * Runs 500 ms after the load callback and notifies the listener with the wrapped ad, unless an
 * earlier notification has already set loaded.
 */
package com.ss.union.sdk.ad.bridge;

class FullScreenLoadDelayTask implements Runnable {

    final FullScreenVideoAdListenerImpl owner;

    FullScreenLoadDelayTask(FullScreenVideoAdListenerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.loaded) {
            return;
        }
        owner.listener.onFullScreenVideoAdLoad(owner.fullScreenAd);
        owner.loaded = true;
    }
}
