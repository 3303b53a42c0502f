/*
 * Drives the SMS page's resend button from countdown ticks. While time remains, the button is
 * disabled and grey and shows the remaining value. When the count runs out, it becomes clickable
 * again with blue text and no background.
 */
package com.ss.union.login.sdk.ui;


import com.ss.union.gamecommon.util.ColorUtil;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.login.sdk.helper.SmsCountdown;

class ResendCountdownListener implements SmsCountdown.CountdownListener {

    final SmsCodeFragment smsFragment;

    ResendCountdownListener(SmsCodeFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    @Override
    public void onCountdownTick(long secondsRemaining) {
        // Example: a tick of 30 fills the lg_resend_info_time string with 30 and keeps the button
        // disabled. Only a tick of 0 or below re-enables it.
        if (secondsRemaining > 0) {
            this.smsFragment.resendButton.setText(this.smsFragment.getString(ResourceUtil.getInstance().getResourceId("string", "lg_resend_info_time"), secondsRemaining));
            this.smsFragment.resendButton.setEnabled(false);
            this.smsFragment.resendButton.setTextColor(ColorUtil.getColor(this.smsFragment.getActivity(), ResourceUtil.getInstance().getResourceId("color", "gray_transparent")));
        } else {
            this.smsFragment.resendButton.setText("重新发送");
            this.smsFragment.resendButton.setTextColor(ColorUtil.getColor(this.smsFragment.getActivity(), ResourceUtil.getInstance().getResourceId("color", "blue_text")));
            this.smsFragment.resendButton.setBackground(null);
            this.smsFragment.resendButton.setEnabled(true);
        }
    }
}
