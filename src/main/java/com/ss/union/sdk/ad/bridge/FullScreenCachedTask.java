/*
 * Posted when the full-screen video is cached. It notifies the listener, sets loaded, then clears
 * every pending callback on the owner's handler, which cancels the delayed load task.
 */
package com.ss.union.sdk.ad.bridge;

class FullScreenCachedTask implements Runnable {

    final FullScreenVideoAdListenerImpl owner;

    FullScreenCachedTask(FullScreenVideoAdListenerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onFullScreenVideoAdLoad(owner.fullScreenAd);
        owner.loaded = true;
        owner.handler.removeCallbacksAndMessages(null);
    }
}
