/*
 * Clear button handler for the phone field: it empties the input and hides the clear button,
 * skipping any view that is not bound yet.
 */
package com.ss.union.login.sdk.ui;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    private final PhoneLoginFragment inputFragment;

    ClearClickListener(PhoneLoginFragment inputFragment) {
        this.inputFragment = inputFragment;
    }

    @Override
    public void onClick(View v) {
        if (inputFragment.phoneInput != null) {
            inputFragment.phoneInput.setText("");
        }

        if (inputFragment.clearButton != null) {
            inputFragment.clearButton.setVisibility(View.GONE);
        }
    }
}
