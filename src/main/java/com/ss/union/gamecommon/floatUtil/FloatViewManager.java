/*
 * Keeps at most one floating ImageView over an Activity's content area. create removes any earlier
 * view through destroy before adding the new one. The static field holds only a weak reference, so
 * it does not keep the view or its Activity alive.
 */
package com.ss.union.gamecommon.floatUtil;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ss.union.gamecommon.util.ResourceUtil;

import java.lang.ref.WeakReference;

/**
 * The SDK's floating button over the game's screen; one at a time.
 */
public class FloatViewManager {
    private static WeakReference<View> floatViewRef;

    /**
     * Shows the button at the given place (pixels from the content's left and top). Main thread only.
     */
    public static void create(Activity activity, int left, int top) {
        // Removing first keeps the one-at-a-time rule, even when the earlier button belongs to a
        // different Activity.
        destroy();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        ImageView floatView = new ImageView(activity);
        floatView.setImageResource(ResourceUtil.getInstance().getResourceId("drawable", "game_float_icon"));
        // 48 dp converted to pixels and truncated; at density 3 this is 144 px.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.TOP);
        params.leftMargin = left;
        params.topMargin = top;
        content.addView(floatView, params);
        floatViewRef = new WeakReference<View>(floatView);
    }

    public static void destroy() {
        View floatView = floatViewRef != null ? floatViewRef.get() : null;
        // Cleared before removal, so a repeated call finds nothing to do.
        floatViewRef = null;
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
    }
}
