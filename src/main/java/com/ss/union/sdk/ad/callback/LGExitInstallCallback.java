/*
 * Single-event callback raised when the user exits an install.
 */
package com.ss.union.sdk.ad.callback;

/**
 * 退出安装回调
 */

public interface LGExitInstallCallback {
    void onExitInstall();
}
