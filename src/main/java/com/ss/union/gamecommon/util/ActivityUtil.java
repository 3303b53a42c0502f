/*
 * True for a null, finishing or already destroyed Activity.
 */
package com.ss.union.gamecommon.util;

import android.app.Activity;

public class ActivityUtil {

    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
