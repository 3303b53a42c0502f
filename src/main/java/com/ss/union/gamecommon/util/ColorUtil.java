/*
 * Resolves a color resource through the context's theme, so themed attributes apply.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;

public class ColorUtil {

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId, context.getTheme());
    }
}
