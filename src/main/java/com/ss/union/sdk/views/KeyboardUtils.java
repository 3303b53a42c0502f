/*
 * Static helpers that hide, toggle and detect the soft keyboard through the activity's
 * InputMethodManager. Detection compares the decor view's height with the bottom of the visible
 * display frame.
 */
package com.ss.union.sdk.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    /**
     * 隐藏键盘
     *
     * @param context 上下文
     * @param view    任意可用的视图
     */
    public static void hideKeyboard(Context context, View view) {
        // The context is cast to an Activity, so callers must pass an activity context.
        Activity activity = (Activity)context;
        if (activity != null && view != null) {
            InputMethodManager manager =
                    (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null && manager.isActive()) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void toggleKeyboard(Context context) {
        Activity activity = (Activity)context;
        if (activity != null) {
            InputMethodManager manager =
                    (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // SHOW_FORCED toggling flips the keyboard's current state, so calling this while
                // the keyboard is up hides it. For that reason requestInputFocus checks
                // isKeyboardShowing first.
                manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    public static boolean isKeyboardShowing(Activity activity) {
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Whatever lies below the visible frame is taken as the keyboard. For example, a
        // 1920-pixel decor view whose frame ends at 1200 leaves 720, which counts as showing.
        int keyboardHeight = screenHeight - rect.bottom;
        return keyboardHeight >= 400;
    }
}
