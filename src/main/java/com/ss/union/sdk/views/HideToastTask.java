/*
 * Timer task that takes a shown SplashToast off the screen, drops its references, clears its
 * showing flag and cancels its timer.
 */
package com.ss.union.sdk.views;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

class HideToastTask extends TimerTask {
    final SplashToast toast;

    HideToastTask(SplashToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        // The timer's thread hands the removal to the main thread, which owns the view.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }
        try {
            this.toast.windowManager.removeView(this.toast.view);
            this.toast.release();
        } catch (Exception e) {
            // The references are released even when removal fails, and the flag reset and timer
            // cancel below still run.
            e.printStackTrace();
            this.toast.release();
        }

        this.toast.showing = false;
        // Cancelling ends the timer's background thread once the toast is hidden.
        this.toast.timer.cancel();
    }
}
