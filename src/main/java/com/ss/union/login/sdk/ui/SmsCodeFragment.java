/*
 * Runs the SMS code step of phone login. It shows the phone number, takes a four-cell code, and
 * talks to the login manager through the inherited handler. A RetryResult reply restarts the
 * resend countdown. An SmsSendResult reply carries a nonce, which is exchanged for an auth code as
 * a phone login. Failures are logged with step value 3, 4 or 5 according to result type and shown
 * either inline or through showError. The countdown is built in onActivityCreated and is paused
 * and resumed with the fragment.
 */
package com.ss.union.login.sdk.ui;

import android.text.InputType;
import com.ss.union.login.sdk.core.LoginManager;
import com.ss.union.gamecommon.util.BackPressHelper;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ColorUtil;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.gamecommon.util.StringUtil;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.helper.SmsCountdown;
import com.ss.union.login.sdk.result.BaseResult;
import com.ss.union.login.sdk.result.RetryResult;
import com.ss.union.login.sdk.result.SmsSendResult;
import com.ss.union.login.sdk.result.TypedTokenResult;
import com.ss.union.sdk.views.LGFormattedEditText;
import com.ss.union.sdk.views.VerifyCodeEditText;

import light.game.sdk.core.log.LoginStatistics;

public class SmsCodeFragment extends BaseLoginFragment implements BackPressHelper.BackPressListener {
    private LGFormattedEditText phoneText;
    /**
     * Null until onActivityCreated, which is why the pause and resume hooks check for it.
     */
    private SmsCountdown countdown;
    /**
     * retry_time argument, -1 when it is absent; it is handed to the countdown together with
     * currentTime.
     */
    private int retryTime;
    private long currentTime;
    TextView errorText;
    VerifyCodeEditText codeInput;
    private LinearLayout smsCodeLayout;
    TextView resendButton;
    /**
     * Event value sent with every log from this page. It is 1 until onCreate replaces it with
     * getActionCode().
     */
    int actionCode = 1;

    public SmsCodeFragment() {
    }

    /**
     * Resends with no captcha, under the same scene 24 as onCaptchaPassed, and clears any partly
     * typed code.
     */
    final void resendCode() {
        if (this.loginManager != null) {
            this.loginManager.sendSmsCode(this.handler, this.phone, null, 24);
        }

        if (this.codeInput != null) {
            this.codeInput.clear();
        }

        LoginStatistics.onResendSmsCode();
    }

    @Override
    protected ViewGroup getRootContainer() {
        return this.smsCodeLayout;
    }

    @Override
    protected void onLayoutChanged() {
    }

    @Override
    protected void openInitialPage() {
        super.openInitialPage();
        // Logs the back-button event after the base class has opened the initial page.
        EventLogger.logEvent("Light_GAME", "click_button", "verification_code_back_button", 0, this.actionCode);
    }

    @Override
    public void handleMsg(Message msg) {
        // Replies that arrive after detach are dropped, because there is no activity to update.
        if (this.getActivity() == null) {
            return;
        }

        switch(msg.what) {
            case LoginManager.MSG_SUCCESS:
                if (msg.obj instanceof RetryResult) {
                    RetryResult result = (RetryResult)msg.obj;
                    // The countdown restarts from the current time with the server's retryTime, so
                    // each successful send resets the wait.
                    this.countdown.start(System.currentTimeMillis(), result.retryTime);
                    EventLogger.logEvent("Light_GAME", "send_message", "success", "sms_code_page", 0, this.actionCode);
                } else if (msg.obj instanceof SmsSendResult) {
                    SmsSendResult ticketResult = (SmsSendResult)msg.obj;

                    // Progress stays visible on this branch because the nonce-to-auth-code
                    // exchange is still in flight.
                    this.loginManager.requestAuthCode(this.handler, ticketResult.nonce, BaseResult.LoginType.LOGIN_TYPE_PHONE);
                    LoginStatistics.onTicketReceived();
                } else {
                    super.handleMsg(msg);
                }
                break;
            case LoginManager.MSG_FAIL:
                this.dismissProgress();
                // Every MSG_FAIL payload must be a BaseResult, because this cast runs before the
                // type checks below.
                BaseResult error = (BaseResult) msg.obj;
                int errorCode = error.errorCode;
                String message = error.errorMessage;
                if (msg.obj instanceof RetryResult) {
                    EventLogger.logEvent("Light_GAME", this.getFailEvent(), "MOBILE_PHONE", "manual", errorCode, 3L, error.sessionId);
                    // Only user errors reach the base handler for display; other RetryResult
                    // failures are only logged.
                    if (((RetryResult)msg.obj).isUserError()) {
                        super.handleMsg(msg);
                    }
                } else if (msg.obj instanceof SmsSendResult) {
                    SmsSendResult ticketError = (SmsSendResult) msg.obj;
                    if (super.actionType != null) {
                        EventLogger.logEvent("Light_GAME", this.getFailEvent(), "MOBILE_PHONE", "manual", errorCode, 4L, error.sessionId);
                    }

                    // Third-party errors stay on the page: the digits are wiped and the message
                    // goes into errorText so the user can retype. All other errors use showError.
                    if (ticketError.isThirdPartyError()) {
                        if (this.codeInput != null) {
                            this.codeInput.clear();
                            this.codeInput.resetCodeViews();
                        }

                        if (this.errorText != null) {
                            this.errorText.setText(this.getErrorMessage(ticketError));
                        }
                    } else {
                        this.showError(errorCode, message);
                    }

                    this.logMessage("sms login, get ticket fail, errorCode:" + errorCode + ",msg:" + message);
                } else if (msg.obj instanceof TypedTokenResult) {
                    TypedTokenResult authError = (TypedTokenResult) msg.obj;
                    if (super.actionType != null) {
                        // Step value 5 marks a TypedTokenResult failure, where 3 marks a
                        // RetryResult failure and 4 an SmsSendResult failure.
                        EventLogger.logEvent("Light_GAME", this.getFailEvent(), "MOBILE_PHONE", "manual", errorCode, 5L, error.sessionId);
                    }

                    this.showError(authError.errorCode, authError.errorMessage);
                    this.logMessage("sms login, ticket ->authcode Fail,error:" + authError.errorCode + ",msg:" + authError.errorMessage);
                } else {
                    super.handleMsg(msg);
                }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so every view exists. The phone number read in onCreate is
        // shown only when it is non-empty.
        super.onActivityCreated(savedInstanceState);
        if (!StringUtil.isEmpty(super.phone)) {
            this.phoneText.setText(super.phone);
        }

        // The code box has four cells, input type TYPE_NULL and text size 30, and uses blue_line
        // for both the focus and primary colours.
        this.codeInput.applyStyle((new VerifyCodeEditText.Style()).setCursorVisible(true).setShowBorder(true).setFocusColor(ColorUtil.getColor(this.getActivity(), ResourceUtil.getInstance().getResourceId("color", "blue_line"))).setTextSize(30).setBackgroundColor(ColorUtil.getColor(this.getActivity(), ResourceUtil.getInstance().getResourceId("color", "black_transparent_0"))).setBorderColor(ColorUtil.getColor(this.getActivity(), ResourceUtil.getInstance().getResourceId("color", "gravy_light"))).setPrimaryColor(ColorUtil.getColor(this.getActivity(), ResourceUtil.getInstance().getResourceId("color", "blue_line"))).setDividerWidth(16).setCodeCount(4).setInputType(InputType.TYPE_NULL).setUnderlineWidth(2).setErrorColor(ColorUtil.getColor(this.getActivity(), ResourceUtil.getInstance().getResourceId("color", "tips_red"))));
        this.codeInput.setOnTextFinishListener(new CaptchaCodeListener(this));
        this.codeInput.setOnTextEditorStartListener(new ErrorTextClearListener(this));
        this.codeInput.requestInputFocus();
        this.resendButton.setOnClickListener(new ResendClickListener(this));
        // Built from the arguments read in onCreate. Its listener updates resendButton on each
        // tick.
        this.countdown = new SmsCountdown(this.currentTime, this.retryTime, new ResendCountdownListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginStatistics.onSmsCodePageShown();
        Bundle data = this.getArguments();
        if (data != null) {
            // Missing arguments leave an empty phone, retryTime -1 and currentTime 0.
            super.phone = data.getString("mobile", "");
            this.retryTime = data.getInt("retry_time", -1);
            this.currentTime = data.getLong("current_time", 0L);
            super.actionType = data.getString("action_type", "action_type_login");
        }

        // Called once the arguments are read; the show event below uses its result.
        this.actionCode = this.getActionCode();
        EventLogger.logEvent("Light_GAME", "verification_code", "show_sms_verification_code_window", 0, this.actionCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found by resource name through ResourceUtil, so the layout must define these
        // five ids.
        View view = inflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_fragment_sms_captcha"), container, false);
        this.phoneText = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "lg_send_code_phone"));
        this.resendButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "lg_sms_code_resend_btn"));
        this.errorText = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "sms_code_error_tv"));
        this.codeInput = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "sms_code_et"));
        this.smsCodeLayout = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "ll_sms_code"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown pauses with the fragment here and resumes in onResume, and both hooks skip
        // the call while it is still null.
        if (this.countdown != null) {
            this.countdown.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.countdown != null) {
            this.countdown.resume();
        }

    }

    /**
     * Shows progress until a reply reaches handleMsg. The phone comes from the arguments and the
     * code from the caller.
     */
    final void submitCode(String code) {
        this.showProgress();
        this.loginManager.loginWithSmsCode(this.handler, super.phone, code);
        LoginStatistics.onSmsCodeSubmitted();
    }

    @Override
    protected void onCaptchaPassed(String captcha, int scene) {
        // Sends a code with the verified captcha under scene 24, the same scene a resend uses.
        this.loginManager.sendSmsCode(this.handler, this.phone, captcha, 24);
        LoginStatistics.onSmsCodeRequested();
    }

    @Override
    public boolean onBackPressed() {
        Log.e("LGSmsCodeFragment", "onBackPressed: 验证码");
        // Always returns false after logging, whatever state the page is in.
        return false;
    }
}
