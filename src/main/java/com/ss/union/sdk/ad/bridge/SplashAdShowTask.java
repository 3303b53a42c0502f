/*
 * Runs on the main thread after AdManagerImpl.showSplashAd posts it. It adds the splash view to
 * the activity's window and installs the interaction wrapper that removes the view later. It keeps
 * the manager and handler so that the wrapper can post that removal through them.
 */
package com.ss.union.sdk.ad.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashAdShowTask implements Runnable {

    final AdManagerImpl manager;
    final TTSplashAd splashAd;
    final Activity activity;
    final TTSplashAd.AdInteractionListener listener;
    final Handler handler;

    SplashAdShowTask(AdManagerImpl manager, TTSplashAd splashAd, Activity activity, TTSplashAd.AdInteractionListener listener, Handler handler) {
        this.manager = manager;
        this.splashAd = splashAd;
        this.activity = activity;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        View view = splashAd.getSplashView();

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The default LayoutParams constructor gives MATCH_PARENT width and height, and
        // FLAG_FULLSCREEN hides the status bar while this window is shown.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

        // Without a window manager the view is not added and no interaction listener is set, so
        // the caller's listener gets no splash events from this task.
        if (windowManager != null) {
            windowManager.addView(view, params);
            splashAd.setSplashInteractionListener(new SplashAdInteractionWrapper(this, windowManager, view));
        }
    }
}
