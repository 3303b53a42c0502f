/*
 * Handles the first step of phone login: the user types a mobile number, it is checked locally,
 * and if it passes an SMS code is requested and the SMS-code page is pushed. onCreate reads the
 * action type and the action code that tag most logged events. onCreateView binds the views, and
 * onActivityCreated then wires the listeners and opens the keyboard, so it depends on those views
 * already being bound. Requests go through loginManager with this fragment's handler, and the
 * replies come back to handleMsg. Inline error text and the input frame's background signal a bad
 * number or a failed request.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.core.LoginManager;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.gamecommon.util.BackPressHelper;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import light.game.sdk.core.log.LoginStatistics;

import com.ss.union.gamecommon.util.DensityUtil;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.gamecommon.util.StringUtil;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.util.FragmentBuilder;
import com.ss.union.login.sdk.result.BaseResult;
import com.ss.union.login.sdk.result.RetryResult;
import com.ss.union.sdk.views.LGFormattedEditText;

import java.util.regex.Pattern;

public class PhoneLoginFragment extends BaseLoginFragment implements BackPressHelper.BackPressListener {
    private LinearLayout loginContainer;
    /**
     * Stays 1 until onCreate replaces it with getActionCode(); it is the last value passed to most
     * EventLogger calls here.
     */
    private int actionCode = 1;
    LGFormattedEditText phoneInput;

    LinearLayout phoneFrame;
    ImageView clearButton;
    TextView submitButton;
    private TextView errorText;

    /**
     * Set to true by submitPhone when the number fails validation.
     */
    boolean phoneInvalid;

    /**
     * Focuses the input before asking for the soft keyboard; flag 0 requests it with no extra
     * options, and a missing InputMethodManager just skips the request.
     */
    private void showKeyboard() {
        this.phoneInput.requestFocus();
        InputMethodManager manager = (InputMethodManager) this.phoneInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(this.phoneInput, 0);
        }
    }

    /**
     * Acts only while the error line is hidden, so a second error arriving while one is shown
     * keeps the old text; submitPhone calls hideError first to reset it. An empty message leaves
     * the view's current text in place. Showing the error changes the submit button's top margin
     * from 18dp to 8dp.
     */
    private void showError(String errorMsg) {
        if (this.errorText != null && this.errorText.getVisibility() == View.GONE) {
            this.errorText.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(errorMsg)) {
                this.errorText.setText(errorMsg);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.submitButton.getLayoutParams();
            params.setMargins(0, DensityUtil.dpToPx(getActivity(), 8.0f), 0, 0);
            this.submitButton.setLayoutParams(params);
        }
    }

    /**
     * Reverses showError: hides and clears the text and restores the 18dp top margin, doing
     * nothing if the error line is already hidden.
     */
    final void hideError() {
        if (this.errorText != null && this.errorText.getVisibility() == View.VISIBLE) {
            this.errorText.setVisibility(View.GONE);
            this.errorText.setText("");
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.submitButton.getLayoutParams();
            params.setMargins(0, DensityUtil.dpToPx(getActivity(), 18.0f), 0, 0);
            this.submitButton.setLayoutParams(params);
        }
    }

    /**
     * Validates the unformatted number from getRealText(). On failure it sets phoneInvalid, swaps
     * the frame to the error drawable and shows the format message without sending any request. On
     * success it shows progress, which handleMsg dismisses, and requests the SMS code with no
     * captcha and scene 24.
     */
    final void submitPhone() {
        hideError();
        if (this.phoneInput != null) {
            String mobile = this.phoneInput.getRealText();
            if (!isValidPhone(mobile)) {
                this.phoneInvalid = true;
                if (this.phoneFrame != null) {
                    this.phoneFrame.setBackground(getResources().getDrawable(ResourceUtil.getInstance().getResourceId("drawable", "lg_login_input_phone_err")));
                }
                showError("手机号格式错误，重新输入");
                return;
            }
            showProgress();
            this.phoneInput.clearFocus();
            EventLogger.logEvent("Light_GAME", "click_button", "phone_next_step", 0, this.actionCode);
            this.loginManager.sendSmsCode(this.handler, mobile, null, 24);
            LoginStatistics.logPhoneNext();
        }
    }

    // 11 digits starting with 1 followed by 3-9
    private boolean isValidPhone(String mobile) {
        // Returns false instead of throwing: a null mobile makes matcher throw, and that exception
        // is caught and printed. For example "13812345678" matches, while "12812345678" (second
        // digit 2) and any 10-digit number do not.
        boolean isValid = false;
        try {
            isValid = Pattern.compile("^[1]([3-9])[0-9]{9}$").matcher(mobile).matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

    @Override
    protected ViewGroup getRootContainer() {
        return this.loginContainer;
    }

    @Override
    protected void onLayoutChanged() {
    }

    @Override
    public boolean isPhoneLogin() {
        return false;
    }

    @Override
    protected void onCaptchaPassed(String captcha, int scene) {
        EventLogger.logEvent("Light_GAME", "verification_code", "resend_sms_verification_code", "phone_page", 0, this.actionCode);
        this.loginManager.sendSmsCode(this.handler, this.phoneInput.getRealText(), captcha, 24);
        LoginStatistics.logResend();
    }

    @Override
    protected void openInitialPage() {
        super.openInitialPage();
        EventLogger.logEvent("Light_GAME", "click_button", "phone_back_button", 0, this.actionCode);
    }

    @Override
    public void handleMsg(Message msg) {
        // Progress is dismissed for every message, including those that fall through to the
        // default branch.
        dismissProgress();
        switch (msg.what) {
            case LoginManager.MSG_SUCCESS:
                // A RetryResult on success leads to the SMS-code page, which receives the field's
                // displayed text as mobile, the result's retryTime, the current time in
                // milliseconds, the page index and the action type.
                if (msg.obj instanceof RetryResult) {
                    EventLogger.logEvent("Light_GAME", "send_message", "success", "phone_page", 0, this.actionCode);
                    RetryResult retryResult = (RetryResult) msg.obj;
                    pushFragment(FragmentBuilder.create(SmsCodeFragment.class).putString("mobile", this.phoneInput.getText().toString()).putInt("retry_time", retryResult.retryTime).putLong("current_time", System.currentTimeMillis()).putInt("index", MobileActivity.SMS_CODE_LOGIN_FRAGMENT_INDEX).putString("action_type", this.actionType).build());
                    LoginStatistics.logSmsSent();
                    return;
                }
                // Any other success payload is left to the base class.
                super.handleMsg(msg);
                return;
            case LoginManager.MSG_FAIL:
                // On failure msg.obj must be a BaseResult; any other type makes this cast throw.
                BaseResult result = (BaseResult) msg.obj;
                int errorCode = result.errorCode;
                String errorMsg = result.errorMessage;
                // This event uses the fixed value 3 and the result's sessionId instead of
                // actionCode.
                EventLogger.logEvent("Light_GAME", getFailEvent(), "MOBILE_PHONE", "manual", errorCode, 3L, result.sessionId);
                // Plain results go to the inherited showError(int, String). RetryResult failures
                // are split by code range: user-error codes go to the base handler, third-party
                // codes show getErrorMessage's text in the inline error line, and anything else
                // uses the inherited display. For example 1204 takes the inline path and 1150 goes
                // to the base handler.
                if (!(msg.obj instanceof RetryResult)) {
                    showError(errorCode, errorMsg);
                } else {
                    RetryResult retryResult = (RetryResult) msg.obj;
                    if (retryResult.isUserError()) {
                        super.handleMsg(msg);
                    } else if (retryResult.isThirdPartyError()) {
                        showError(getErrorMessage(retryResult));
                    } else {
                        showError(errorCode, errorMsg);
                    }
                }
                logMessage("sms login, send sms code fail, error:" + errorCode + ",msg:" + errorMsg);
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as a global layout listener; onDestroyView removes it, so the
        // two calls must stay paired.
        this.phoneInput.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.phoneInput.setOnEditorActionListener(new EditorActionListener(this));
        this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        // A number already in the field enables submit and shows the clear button straight away;
        // an empty field starts with both turned off.
        if (!StringUtil.isEmpty(this.phoneInput.getRealText())) {
            this.submitButton.setEnabled(true);
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.submitButton.setEnabled(false);
            this.clearButton.setVisibility(View.GONE);
        }
        this.clearButton.setOnClickListener(new ClearClickListener(this));
        showKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logMessage("sms login");
        Bundle bundle = getArguments();
        // Without arguments actionType keeps its inherited value; with arguments a missing key
        // falls back to "action_type_login".
        if (bundle != null) {
            this.actionType = bundle.getString("action_type", "action_type_login");
        }
        // Set before the window_show event so that event carries this code rather than the default
        // 1.
        this.actionCode = getActionCode();
        EventLogger.logEvent("Light_GAME", "window_show", "phone_login", 0, this.actionCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and the view ids are resolved by name at runtime through ResourceUtil.
        View view = inflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_fragment_login_by_sms_captcha"), container, false);
        this.phoneInput = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "tt_sms_login_phone_input"));
        this.loginContainer = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "ll_login"));
        this.phoneFrame = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "code_frame"));
        this.clearButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "lg_slice_iv"));
        this.submitButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "tt_sms_login_enter_btn"));
        this.errorText = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "lg_phone_format_error"));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the layout listener added in onActivityCreated; the null check covers the case
        // where the input was never bound.
        super.onDestroyView();
        if (this.phoneInput != null) {
            this.phoneInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Moves the cursor to the end of any restored text.
        super.onViewStateRestored(savedInstanceState);
        this.phoneInput.setSelection(this.phoneInput.getText().length());
    }
}
