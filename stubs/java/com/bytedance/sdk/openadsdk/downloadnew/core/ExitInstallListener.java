/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which cannot be had here; see TTAdSdk.
 */
package com.bytedance.sdk.openadsdk.downloadnew.core;

public interface ExitInstallListener {
    void onExitInstall();
}
