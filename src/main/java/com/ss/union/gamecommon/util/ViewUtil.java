package com.ss.union.gamecommon.util;

import android.view.View;

public class ViewUtil {

    /**
     * Sets the background and keeps the view's padding, which a new background would reset.
     */
    public static void setBackgroundResource(View view, int resId) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }
}
