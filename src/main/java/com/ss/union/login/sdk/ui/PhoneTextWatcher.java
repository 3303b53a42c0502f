/*
 * Keeps the clear and submit buttons of the phone field in step with whether it holds text. The
 * first edit after a number is flagged invalid restores the normal input background and hides the
 * error.
 */
package com.ss.union.login.sdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import com.ss.union.gamecommon.util.ResourceUtil;

class PhoneTextWatcher implements TextWatcher {
    private final PhoneLoginFragment inputFragment;

    PhoneTextWatcher(PhoneLoginFragment inputFragment) {
        this.inputFragment = inputFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // Acts only while both controls are still off, so each keystroke does not re-set them;
            // they are always switched together and stay in the same state.
            if (inputFragment.clearButton.getVisibility() == View.GONE && !inputFragment.submitButton.isEnabled()) {
                inputFragment.clearButton.setVisibility(View.VISIBLE);
                inputFragment.submitButton.setEnabled(true);
            }
        } else if (s.length() == 0) {
            if (inputFragment.clearButton.getVisibility() == View.VISIBLE) {
                inputFragment.clearButton.setVisibility(View.GONE);
                inputFragment.submitButton.setEnabled(false);
            }
        }

        // The flag is cleared at once, so only the first edit after an invalid submission resets
        // the background and hides the error.
        if (inputFragment.phoneInvalid) {
            inputFragment.phoneInvalid = false;
            if (inputFragment.phoneFrame != null) {
                inputFragment.phoneFrame.setBackground(inputFragment.getResources().getDrawable(ResourceUtil.getInstance().getResourceId("drawable", "login_input_bg")));
            }
            inputFragment.hideError();
        }
    }
}
