package com.ss.union.sdk.ad.bridge;

import android.view.View;
import android.view.WindowManager;

class RemoveViewTask implements Runnable {

    final AdManagerImpl manager;
    final WindowManager windowManager;
    final View view;

    RemoveViewTask(AdManagerImpl manager, WindowManager windowManager, View view) {
        this.manager = manager;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public void run() {
        // The view must still be attached to this window manager, or Android throws.
        windowManager.removeView(view);
    }
}
