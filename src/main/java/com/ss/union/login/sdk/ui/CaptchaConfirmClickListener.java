/*
 * Confirm button handler for the captcha dialog. It hands the typed code and the dialog's scenario
 * to the callback.
 */
package com.ss.union.login.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.gamecommon.util.ToastUtil;

class CaptchaConfirmClickListener implements View.OnClickListener {
    private final CaptchaDialogFragment captchaFragment;

    CaptchaConfirmClickListener(CaptchaDialogFragment captchaFragment) {
        this.captchaFragment = captchaFragment;
    }

    @Override
    public void onClick(View v) {
        if (captchaFragment.callback != null) {
            // An empty entry shows a toast and leaves the dialog open, so the user can type again.
            if (TextUtils.isEmpty(captchaFragment.captchaEdit.getText().toString())) {
                ToastUtil.show(v.getContext(), ResourceUtil.getInstance().getResourceId("string", "error_captcha_empty"));
            } else {
                captchaFragment.callback.onSubmit(captchaFragment.captchaEdit.getText().toString(), captchaFragment.scenario);
            }
        } else {
            // Without a callback there is nowhere to submit the code, so the dialog just closes.
            captchaFragment.dismiss();
        }
    }
}
