package com.ss.union.gamecommon.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ScreenUtil {

    /**
     * Keeps a screen opened in portrait in portrait.
     */
    public static void adjustPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
