/*
 * Shows a short toast and ignores a null context, an empty text or a resource id of 0; the int
 * form looks up the string first.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text) {
        if (context != null && !StringUtil.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null && resId != 0) {
            show(context, context.getString(resId));
        }
    }
}
