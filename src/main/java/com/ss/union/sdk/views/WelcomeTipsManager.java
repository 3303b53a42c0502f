/*
 * Shows a SplashToast over the given activity only while that activity exists and is not
 * finishing; getInstance builds a new manager on each call.
 */
package com.ss.union.sdk.views;

import android.app.Activity;

/**
 * Shows the welcome tip over the game after a login.
 */
public class WelcomeTipsManager {
    private final Activity activity;

    private WelcomeTipsManager(Activity activity) {
        this.activity = activity;
    }

    public static WelcomeTipsManager getInstance(Activity activity) {
        return new WelcomeTipsManager(activity);
    }

    public void showWelcomeTips() {
        if (activity != null && !activity.isFinishing()) {
            SplashToast.create(activity).show();
        }
    }
}
