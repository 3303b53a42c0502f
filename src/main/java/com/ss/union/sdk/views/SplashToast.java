/*
 * Shows a short toast-like banner in its own window over an activity and hides it after three
 * seconds. create builds the view and window parameters. show adds the view to the window manager
 * and schedules a HideToastTask on the timer. That task removes the view, releases the references,
 * clears the showing flag and cancels the timer. The window manager, view, flag and timer are
 * package-private so the hide task can reach them.
 */
package com.ss.union.sdk.views;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ss.union.gamecommon.util.DensityUtil;
import com.ss.union.gamecommon.util.ResourceUtil;

import java.util.Timer;

public class SplashToast {
    WindowManager windowManager;
    View view;
    boolean showing = false;
    private WindowManager.LayoutParams layoutParams;
    Timer timer;

    /**
     * Any failure while inflating the layout or building the parameters is only logged, and
     * release then drops the references gathered so far.
     */
    private SplashToast(Activity activity) {
        try {
            this.timer = new Timer();
            this.windowManager = activity.getWindowManager();
            this.view = LayoutInflater.from(activity).inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_splash_toast"), null);
            LinearLayout toastView = this.view.findViewById(ResourceUtil.getInstance().getResourceId("id", "lg_ll_toast"));
            toastView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 294.0F), DensityUtil.dpToPx(activity, 48.0F)));
            initLayoutParams(activity);
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    private void initLayoutParams(Activity activity) {
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.windowAnimations = ResourceUtil.getInstance().getResourceId("style", "SplashToast");
        // The banner takes neither focus nor touches, so input keeps going to the activity beneath
        // it, and it keeps the screen on while shown.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.layoutParams.y = DensityUtil.dpToPx(activity,48.0f);
    }

    public static SplashToast create(Activity activity) {
        return new SplashToast(activity);
    }

    public void show() {
        // A call while the banner is already up does nothing, so the view is not added twice.
        if (this.showing) {
            return;
        }

        this.showing = true;

        try {
            this.windowManager.addView(this.view, this.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }

        // The hide task fires on the timer's thread after 3000 milliseconds and reposts itself to
        // the main thread.
        this.timer.schedule(new HideToastTask(this), 3000L);
    }

    final void release() {
        this.windowManager = null;
        this.view = null;
        this.layoutParams = null;
    }
}
