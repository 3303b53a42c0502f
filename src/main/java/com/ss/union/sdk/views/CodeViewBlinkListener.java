/*
 * Blinks a code cell's cursor by choosing its color from the animator's progress: transparent in
 * the first half of each cycle and the cell style's primary color in the second half. For example,
 * a fraction of 0.3 hides the cursor and 0.7 shows it.
 */
package com.ss.union.sdk.views;

import android.animation.ValueAnimator;
import android.graphics.Color;

class CodeViewBlinkListener implements ValueAnimator.AnimatorUpdateListener {
    final CodeView codeView;

    CodeViewBlinkListener(CodeView codeView) {
        this.codeView = codeView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedFraction() < 0.5D) {
            this.codeView.cursorView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            this.codeView.cursorView.setBackgroundColor(this.codeView.style.primaryColor);
        }
    }
}
