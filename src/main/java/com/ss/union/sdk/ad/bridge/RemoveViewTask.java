/*
 * Removes one view from a WindowManager when run; AdManagerImpl.postRemoveView posts it so that
 * splash views are removed on the handler's thread.
 */
package com.ss.union.sdk.ad.bridge;

import android.view.View;
import android.view.WindowManager;

class RemoveViewTask implements Runnable {

    final WindowManager windowManager;
    final View view;

    RemoveViewTask(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public void run() {
        windowManager.removeView(view);
    }
}
