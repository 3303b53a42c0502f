/*
 * Adapts the SDK exit-install event to LGExitInstallCallback and ignores the event when the caller
 * passed a null callback.
 */
package com.ss.union.sdk.ad.bridge;

import com.bytedance.sdk.openadsdk.downloadnew.core.ExitInstallListener;
import com.ss.union.sdk.ad.callback.LGExitInstallCallback;

class ExitInstallListenerImpl implements ExitInstallListener {

    final LGExitInstallCallback callback;

    ExitInstallListenerImpl(LGExitInstallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onExitInstall() {
        if (callback != null) {
            callback.onExitInstall();
        }
    }
}
