/*
 * Draws one verification-code cell from a TextView filling it, a small centred cursor view and a
 * GradientDrawable background whose stroke colour shows the state. applyStyle takes the style from
 * a CodeViewBuilder. setText and clearCode show the normal border, markCurrent and focusCell show
 * the focus border with an optional blinking cursor, and resetState shows the error border.
 * setText, clearCode and resetState stop the blink and hide the cursor first.
 */
package com.ss.union.sdk.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One cell of the verification code input: its digit, a blinking cursor while it is the current
 * cell, and a border in the normal, focus or error colour.
 */
public class CodeView extends FrameLayout {

    public static class CodeViewBuilder {
        int primaryColor = Color.rgb(51, 119, 255);
        /**
         * Off by default, so focusCell shows no cursor unless a builder turns it on.
         */
        boolean cursorVisible;
        int focusColor = Color.rgb(51, 119, 255);
        int borderColor = Color.rgb(237, 237, 240);
        boolean showBorder = true;
        int textGravity = Gravity.CENTER;
        int textColor = Color.rgb(20, 31, 51);
        int inputType;
        int errorColor = Color.rgb(255, 91, 76);
        int textSize = 24;
        /**
         * Stroke width in dp for the whole border, not only its bottom edge.
         */
        int underlineWidth = 1;

        public CodeViewBuilder setPrimaryColor(int color) {
            primaryColor = color;
            return this;
        }

        public CodeViewBuilder setCursorVisible(boolean visible) {
            cursorVisible = visible;
            return this;
        }

        public CodeViewBuilder setFocusColor(int color) {
            focusColor = color;
            return this;
        }

        public CodeViewBuilder setBorderColor(int color) {
            borderColor = color;
            return this;
        }

        public CodeViewBuilder setShowBorder(boolean show) {
            showBorder = show;
            return this;
        }

        public CodeViewBuilder setTextGravity(int gravity) {
            textGravity = gravity;
            return this;
        }

        public CodeViewBuilder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public CodeViewBuilder setInputType(int type) {
            inputType = type;
            return this;
        }

        public CodeViewBuilder setErrorColor(int color) {
            errorColor = color;
            return this;
        }

        public CodeViewBuilder setTextSize(int size) {
            textSize = size;
            return this;
        }

        public CodeViewBuilder setUnderlineWidth(int width) {
            underlineWidth = width;
            return this;
        }
    }

    /**
     * Starts as a default builder and is then replaced by the very object passed to applyStyle.
     * Later setter calls on that builder therefore change the colours and border width used by the
     * next setBorder or focusCell, but not the text settings already applied.
     */
    CodeViewBuilder style = new CodeViewBuilder();
    final TextView textView;
    final View cursorView;
    /**
     * This drawable is the background itself; it has no stroke until applyStyle or a state method
     * sets one.
     */
    private final GradientDrawable border = new GradientDrawable();
    private ValueAnimator blink;

    public CodeView(Context context) {
        super(context);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cursorView = new View(context);
        // The cursor is 2 dp by 24 dp: at density 3 that is 6 by 72 px, truncated to whole pixels.
        int width = (int) (2 * context.getResources().getDisplayMetrics().density);
        int height = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(cursorView, new LayoutParams(width, height, Gravity.CENTER));
        cursorView.setVisibility(GONE);
        setBackground(border);
    }

    public void applyStyle(CodeViewBuilder builder) {
        style = builder;
        textView.setGravity(builder.textGravity);
        textView.setTextColor(builder.textColor);
        textView.setInputType(builder.inputType);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        setBorder(builder.borderColor);
    }

    private void setBorder(int color) {
        // Width is underlineWidth dp but at least 1 px when borders show, else 0: density 0.75
        // with width 1 gives max(1, 0.75) = 1 px, while density 3 gives 3 px.
        int width = style.showBorder ? (int) Math.max(1, style.underlineWidth * getResources().getDisplayMetrics().density) : 0;
        border.setStroke(width, color);
    }

    public void setText(String text) {
        stopBlink();
        textView.setText(text);
        setBorder(style.borderColor);
    }

    public void clearCode() {
        stopBlink();
        textView.setText("");
        setBorder(style.borderColor);
    }

    /**
     * Marks the cell the next digit goes into.
     */
    public void markCurrent() {
        // Clears the digit before focusing, so the current cell is always empty.
        textView.setText("");
        focusCell();
    }

    public void focusCell() {
        setBorder(style.focusColor);
        if (style.cursorVisible) {
            cursorView.setVisibility(VISIBLE);
            // The animator is built once, on the first focus with the cursor enabled, and reused
            // by later focus calls.
            if (blink == null) {
                blink = ValueAnimator.ofFloat(0f, 1f);
                blink.setDuration(1000L);
                // Repeats every 1000 ms until stopBlink cancels it.
                blink.setRepeatCount(ValueAnimator.INFINITE);
                blink.addUpdateListener(new CodeViewBlinkListener(this));
            }
            blink.start();
        }
    }

    /**
     * Shows the cell in the error colour after a wrong code.
     */
    public void resetState() {
        stopBlink();
        // The error border stays until another state method or applyStyle sets a different colour.
        setBorder(style.errorColor);
    }

    private void stopBlink() {
        if (blink != null) {
            blink.cancel();
        }
        // The cursor is hidden even when no animator was ever built.
        cursorView.setVisibility(GONE);
    }
}
