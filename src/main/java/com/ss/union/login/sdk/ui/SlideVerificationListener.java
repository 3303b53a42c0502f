/*
 * Reports the outcome of a slider verification dialog for a login fragment. Readiness, errors and
 * results are all logged as events tagged with verifyIndex. Only a successful result moves the
 * login forward, through onCaptchaPassed.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.result.BaseResult;
import com.ss.union.login.sdk.event.EventLogger;
import com.xxxyx.sys.ck.SCCheckListener;

class SlideVerificationListener extends SCCheckListener {
    final BaseLoginFragment fragment;
    /**
     * Passed unchanged as the last argument of every event logged here.
     */
    final int verifyIndex;
    final BaseResult result;

     SlideVerificationListener(BaseLoginFragment fragment, int verifyIndex, BaseResult result) {
        this.fragment = fragment;
        this.verifyIndex = verifyIndex;
        this.result = result;
    }

    @Override
    public void dialogOnReady() {
        fragment.logMessage("showSliderVerification() dialogOnReady");

        EventLogger.logEvent("Light_GAME",

                "verification_code",
                "show_slider_verification_code",
                0,
                this.verifyIndex);
    }

    @Override
    public void dialogOnError(String err) {
        // A dialog error is logged as a failure with the error text and 0, which keeps it distinct
        // from a rejected slide, logged below with -2.
        EventLogger.logEvent("Light_GAME",

                "slide_verification_code_result",
                "slide_verification_code_fail",
                err,
                0,
                this.verifyIndex);
        fragment.logMessage("showSliderVerification() dialogOnError error:" + err);
    }

    @Override
    public void dialogOnResult(boolean success, String sessionCode) {
        fragment.logMessage("showSliderVerification() dialogOnResult suc:" + success + ",json:" + sessionCode);
        if (success) {
            EventLogger.logEvent("Light_GAME",

                    "slide_verification_code_result",
                    "slide_verification_code_success",
                    0,
                    this.verifyIndex);
            // A slider has no typed code, so null is passed as the code and the original result's
            // messageType as the scenario. This is the same argument pair that
            // LoginCallback.onSubmit forwards.
            fragment.onCaptchaPassed(null, this.result.messageType);
        } else {
            // A failed slide is only logged; the fragment is not called.
            EventLogger.logEvent("Light_GAME",

                    "slide_verification_code_result",
                    "slide_verification_code_fail",
                    sessionCode,
                    -2,
                    this.verifyIndex);
        }
    }
}
