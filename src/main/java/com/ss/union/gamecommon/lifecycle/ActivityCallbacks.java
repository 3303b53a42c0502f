/*
 * Static holder for three optional callback interfaces, each kept in a single process-wide slot:
 * an activity lifecycle listener, an activity result listener and a context attach listener.
 * Setting a listener replaces the previous one, and a getter returns null while its slot is empty.
 */
package com.ss.union.gamecommon.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityCallbacks {

    public interface ActivityLifecycleListener {
        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);
    }

    public interface ContextListener {
        void attach(Context base);
    }

    public interface ActivityResultListener {
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }
    private static ActivityLifecycleListener activityListener;
    private static ActivityResultListener resultListener;
    private static ContextListener contextListener;

    public static ActivityResultListener getResultListener() {
        return resultListener;
    }

    /**
     * Passing null empties the slot.
     */
    public static void setResultListener(ActivityResultListener listener) {
        resultListener = listener;
    }

    public static void setContextListener(ContextListener listener) {
        contextListener = listener;
    }

    public static ContextListener getContextListener() {
        return contextListener;
    }
    public static ActivityLifecycleListener getActivityListener() {
        return activityListener;
    }

}
