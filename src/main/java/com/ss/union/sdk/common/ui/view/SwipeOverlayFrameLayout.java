/*
 * Watches every touch that passes through this layout without intercepting it. The down position
 * is stored, and on release a mostly horizontal move past four touch slops calls the listener:
 * onSwipeEnd for a rightward move, onSwipeStart for a leftward one.
 */
package com.ss.union.sdk.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layer over a screen that reports a horizontal swipe: its start (from the leading edge) and its
 * end (a swipe towards the trailing edge).
 */
public class SwipeOverlayFrameLayout extends FrameLayout {

    public interface OnSwipeListener {
        boolean onSwipeStart();

        boolean onSwipeEnd();
    }

    private OnSwipeListener listener;
    private float downX;
    private float downY;
    private final int touchSlop;

    public SwipeOverlayFrameLayout(Context context) {
        this(context, null);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four system touch slops; with a slop of 8 px a swipe must cover more than 32 px.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // dx must also exceed twice the absolute dy: dx 50 with dy 20 passes (50 > 40),
                // while dx 50 with dy 30 fails (50 > 60 is false).
                if (listener != null && Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
                    boolean handled = dx > 0 ? listener.onSwipeEnd() : listener.onSwipeStart();
                    // Returning true swallows the UP, so children never see it; if the listener
                    // declines, the event is dispatched as usual.
                    if (handled) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
