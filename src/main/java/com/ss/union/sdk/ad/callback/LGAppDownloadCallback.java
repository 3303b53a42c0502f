/*
 * Callback for the lifecycle of an app download started from an ad, from active, paused, failed or
 * finished through to installed or idle, with byte progress.
 */
package com.ss.union.sdk.ad.callback;

/**
 * 应用下载回调
 */

public interface LGAppDownloadCallback {

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);

    void onIdle();
}
