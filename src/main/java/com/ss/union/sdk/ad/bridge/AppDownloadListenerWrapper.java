/*
 * Adapts the platform's app download listener to the game's LGAppDownloadCallback: each of the six
 * events is forwarded with its arguments in the same order, and nothing is stored or changed.
 */
package com.ss.union.sdk.ad.bridge;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;

/**
 * Hands an ad's app download progress to the game's callback.
 */
class AppDownloadListenerWrapper implements TTAppDownloadListener {
    /**
     * Not null-checked here; both ad wrappers in this package build this class only after checking
     * that their callback is non-null.
     */
    final LGAppDownloadCallback callback;

    AppDownloadListenerWrapper(LGAppDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onIdle() {
        callback.onIdle();
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        callback.onDownloadActive(totalBytes, currBytes, fileName, appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        callback.onDownloadPaused(totalBytes, currBytes, fileName, appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        callback.onDownloadFailed(totalBytes, currBytes, fileName, appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        callback.onDownloadFinished(totalBytes, fileName, appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        callback.onInstalled(fileName, appName);
    }
}
