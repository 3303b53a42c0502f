package com.ss.union.sdk.views;

import java.util.TimerTask;

class HideToastTask extends TimerTask {
    final SplashToast toast;

    HideToastTask(SplashToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        try {
            this.toast.windowManager.removeView(this.toast.view);
            this.toast.release();
        } catch (Exception e) {
            e.printStackTrace();
            this.toast.release();
        }

        this.toast.showing = false;
    }
}
