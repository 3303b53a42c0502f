/*
 * Provides the shared base for the login screens hosted in MobileActivity. onCreate reads the page
 * index from the arguments and creates a WeakHandler and a LoginManager, and LoginManager replies
 * come back through handleMsg. handleMsg dispatches on the result type and on actionType (login,
 * switch or bind). It chains a token into a login or visitor bind, shows a captcha dialog or slide
 * check on verification failures, and otherwise finishes the host activity with an Intent result
 * or shows a toast. Subclasses reuse the helpers for event logging, the progress dialog, theme
 * refresh on resume and keyboard-driven bottom margin, and hook in through getRootContainer and
 * onLayoutChanged.
 */
package com.ss.union.login.sdk.ui;

import light.game.sdk.core.base.manager.SdkAccountManager;
import sdk.core.base.common.account.manager.widget.UiUtils;
import light.game.sdk.core.log.LoginStatistics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.GameSdkManager;
import com.ss.union.gamecommon.lifecycle.BaseFragment;
import com.ss.union.gamecommon.util.DensityUtil;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.gamecommon.util.StringUtil;
import com.ss.union.gamecommon.util.ToastUtil;
import com.ss.union.gamecommon.util.WeakHandler;
import com.ss.union.login.sdk.core.LoginManager;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.model.User;
import com.ss.union.login.sdk.result.CredentialResult;
import com.ss.union.login.sdk.result.BaseResult;
import com.ss.union.login.sdk.result.UserLoginResult;
import com.ss.union.login.sdk.result.MessageResult;
import com.ss.union.login.sdk.result.LoginResult;
import com.ss.union.login.sdk.result.TypedTokenResult;
import com.ss.union.login.sdk.result.RetryResult;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.util.FragmentBuilder;
import com.xxxyx.sys.ck.SCCheckUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLoginFragment extends BaseFragment implements WeakHandler.HandlerCallback
        , ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Last keyboard height applied by applyBottomMargin; it starts at 0, and the layout is only
     * changed when a new value differs from it.
     */
    int bottomMargin;
    /**
     * Page index from the "index" argument, defaulting to 0; openInitialPage navigates only when
     * it is positive.
     */
    private int index;
    /**
     * Created in onCreate with this fragment as callback and passed into LoginManager calls, so
     * their replies arrive in handleMsg.
     */
    public WeakHandler handler;
    public LoginManager loginManager;
    private boolean initialized = false;
    /**
     * Theme last applied to the views. It is reset to false in onDestroyView so that, with the SDK
     * in dark mode, onResume sees a change and re-themes the recreated views.
     */
    protected boolean darkMode;
    /**
     * Expected to be "action_type_login", "action_type_switch" or "action_type_bind". It selects
     * handleMsg branches, event names and the action code. Null or other values fall back to login
     * defaults in getFailEvent and getActionCode but match no branch in handleMsg.
     */
    protected String actionType;
    /**
     * Kept across failures so a later verification refreshes the same dialog; dismissCaptcha
     * clears it.
     */
    private CaptchaDialogFragment captchaDialog;
    /**
     * Created lazily by showProgress and dropped in onDestroyView, so the next view builds a fresh
     * dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Built once, on the first verifyCaptcha call that finds both device identifiers; later calls
     * reuse it.
     */
    private SCCheckUtils checkUtils;
    /**
     * When non-empty, finishWithUser writes a masked copy into the returned user's mobile field.
     */
    String phone;
    private View rootView;
    protected View titleBar;
    protected TextView titleView;
    private View backButton;

    private void logSwitchSuccess(BaseResult.LoginType loginType) {
        EventLogger.logEvent("Light_GAME", "switch_success", getLoginTypeName(loginType));
    }

    /**
     * Each view is optional and null-checked. getThemeRes picks the resource variant for the
     * current darkMode, and onLayoutChanged then lets subclasses restyle their own views.
     */
    private void applyTheme() {
        Resources res = getResources();
        if (rootView != null) {
            rootView.setBackgroundResource(ResourceUtil.getThemeRes(
                    ResourceUtil.getInstance().getResourceId("color", "login_mask_bg"), darkMode));
        }
        if (titleBar != null) {
            titleBar.setBackgroundResource(ResourceUtil.getThemeRes(
                    ResourceUtil.getInstance().getResourceId("drawable", "bg_titlebar"), darkMode));
        }
        if (titleView != null) {
            titleView.setTextColor(res.getColor(ResourceUtil.getThemeRes(
                    ResourceUtil.getInstance().getResourceId("color", "title_text_color"), darkMode)));
        }
        onLayoutChanged();
    }

    /**
     * Used only for CredentialResult successes: login reports the guest channel, switch reports
     * the phone channel, and bind logs nothing.
     */
    private void logLoginSuccess() {
        if ("action_type_login".equals(actionType)) {
            EventLogger.logEvent("Light_GAME", "login_success", "GUEST", "manual");
        } else if ("action_type_switch".equals(actionType)) {
            EventLogger.logEvent("Light_GAME", "switch_success", "MOBILE_PHONE", "manual");
        }
    }

    /**
     * Does nothing once the fragment is detached, since there is no activity to get the input
     * service from.
     */
    protected void hideKeyboard(View view) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Dismisses the progress dialog first so it does not stay over the new page. It only works
     * inside MobileActivity and passes true, unlike pushFragment.
     */
    protected void replaceFragment(Fragment fragment) {
        if (getActivity() != null && getActivity() instanceof MobileActivity) {
            dismissProgress();
            ((MobileActivity) getActivity()).replaceFragment(fragment, true);
        }
    }

    /**
     * Any error from dismissing, such as when the window is already gone, is swallowed.
     */
    protected void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Throwable ignored) {

        }

    }

    /**
     * For example, "action_type_switch" gives "switch_fail", while null, empty or unknown values
     * keep "login_fail".
     */
    String getFailEvent() {
        String event = "login_fail";
        if (!StringUtil.isEmpty(actionType)) {
            switch (actionType) {
                case "action_type_login":
                    event = "login_fail";
                    break;
                case "action_type_switch":
                    event = "switch_fail";
                    break;
                case "action_type_bind":
                    event = "bind_fail";
            }
        }
        return event;
    }

    /**
     * Maps login to 1, switch to 2 and bind to 3, with 1 for anything else; the code is handed to
     * SlideVerificationListener.
     */
    int getActionCode() {
        int action = 1;
        if (!StringUtil.isEmpty(actionType)) {
            switch (actionType) {
                case "action_type_login":
                    action = 1;
                    break;
                case "action_type_switch":
                    action = 2;
                    break;
                case "action_type_bind":
                    action = 3;
                    break;
            }
        }
        return action;
    }

    /**
     * With index 0 nothing happens. Any exception from the lookup or navigation is printed and
     * swallowed.
     */
    protected void openInitialPage() {
        try {
            hideKeyboard(backButton);
            if (index > 0) {
                Class<? extends Fragment> fragmentClass = MobileActivity.getFragmentClass(index);
                if (fragmentClass != null) {
                    replaceFragment(FragmentBuilder.create(fragmentClass).build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Replies that arrive after the view is gone, after detach, or without a payload are
        // dropped.
        if (!isViewCreated() || msg.obj == null || getActivity() == null) {
            return;
        }
        logMessage("handleMsg() msg.what:" + msg.what + ",msg.obj:" + msg.obj);
        // Every accepted reply ends the pending request, so the progress dialog is dismissed
        // before dispatch.
        dismissProgress();
        switch (msg.what) {
            // request succeeded
            case LoginManager.MSG_SUCCESS:
                // A typed token is an intermediate step. It is exchanged for a visitor bind or a
                // login, and that follow-up request reports through the same handler, so handleMsg
                // runs again.
                if (msg.obj instanceof TypedTokenResult) {
                    TypedTokenResult result = (TypedTokenResult) msg.obj;
                    if ("action_type_bind".equals(actionType)) {
                        logMessage("handleMsg() visitorBind");
                        loginManager.bindVisitor(handler, result.loginType, SdkAccountManager.getInstance().getVisitorId(), result.sessionKey);
                    } else {
                        loginManager.login(handler, result.sessionKey, result.loginType);
                        LoginStatistics.logAutoLoginSuccess();
                    }
                } else if (msg.obj instanceof LoginResult) {
                    LoginResult result = (LoginResult) msg.obj;
                    if ("action_type_switch".equals(actionType)) {
                        logSwitchSuccess(result.loginType);
                        finishWithUser(result.user, "switch_account");
                    } else if ("action_type_login".equals(actionType)) {
                        logManualLogin(result.loginType);
                        finishWithUser(result.user, "login");
                    }
                } else if (msg.obj instanceof CredentialResult) {
                    CredentialResult result = (CredentialResult) msg.obj;
                    logLoginSuccess();
                    if ("action_type_switch".equals(actionType)) {
                        finishWithUser(result.user, "switch_account");
                    } else if ("action_type_login".equals(actionType)) {
                        finishWithUser(result.user, "login");
                    }
                    logMessage("handleMsg() auto login suc");
                } else if (msg.obj instanceof MessageResult) {
                    if (captchaDialog != null) {
                        MessageResult result = (MessageResult) msg.obj;
                        captchaDialog.refreshCaptcha(result.message, "");
                    }
                } else if (msg.obj instanceof UserLoginResult) {
                    finishBindSuccess(0, "成功", (UserLoginResult) msg.obj);
                }
                break;
            // request failed
            case LoginManager.MSG_FAIL:
                // Only user errors are handled. Needing verification opens the captcha dialog;
                // otherwise, being blocked opens the slide check, and any other retry result is
                // ignored.
                if (msg.obj instanceof RetryResult) {
                    RetryResult result = (RetryResult) msg.obj;
                    if (result.isUserError()) {
                        if (result.needsVerification()) {
                            showCaptchaFragment(result);
                        } else if (result.isBlocked()) {
                            verifyCaptcha(result);
                        }
                    }
                } else if (msg.obj instanceof LoginResult) {
                    LoginResult result = (LoginResult) msg.obj;
                    if ("action_type_switch".equals(actionType)) {
                        logSwitchFail(result);
                    } else if ("action_type_login".equals(actionType)) {
                        logLoginFail(result);
                    }
                    showError(result.errorCode, result.errorMessage);
                    LoginStatistics.log("LightGameLog", "handleMsg() login fail, error:" + result.errorCode + ",msg:" + result.errorMessage);
                } else if (msg.obj instanceof CredentialResult) {
                    CredentialResult result = (CredentialResult) msg.obj;
                    EventLogger.logEvent("Light_GAME", "switch_fail", "MOBILE_PHONE", "manual", result.errorCode, result.sessionId);
                    SdkAccountManager.getInstance().clearSession();
                    showError(result.errorCode, result.errorMessage);
                    replaceFragment(FragmentBuilder.create(SwitchAccountFragment.class).build());
                } else if (msg.obj instanceof UserLoginResult) {
                    UserLoginResult result = (UserLoginResult) msg.obj;
                    finishBindFail(result.errorCode, result.errorMessage, result.loginType);
                }
                break;
        }
    }

    /**
     * Reads a stored JSON value such as {"third_party_scope":["user_info","video.create"]} and
     * returns true as soon as both entries have been seen. An empty preference, malformed JSON or
     * a missing entry gives false.
     */
    protected boolean hasThirdPartyScope() {
        String scope = GameSdkManager.getInstance().getPreferences().getString("third_party_scope", "");
        if (!TextUtils.isEmpty(scope)) {
            try {
                boolean hasUserInfo = false;
                boolean hasCreate = false;
                JSONArray array = new JSONObject(scope).optJSONArray("third_party_scope");
                if (array.length() > 0) {
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        String str = array.optString(i);
                        if ("video.create".equals(str)) {
                            hasCreate = true;
                        }
                        if ("user_info".equals(str)) {
                            hasUserInfo = true;
                        }
                        if (hasUserInfo && hasCreate) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * The custom layout is set after show() because ProgressDialog builds its own content when it
     * is first shown, which would replace a layout set earlier. Failures are swallowed, so the
     * return value can be null.
     */
    protected ProgressDialog showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = UiUtils.createProgressDialog(getActivity(), SdkAccountManager.getInstance().isDarkMode());
                progressDialog.setCanceledOnTouchOutside(false);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
                progressDialog.setContentView(ResourceUtil.getInstance().getResourceId("layout", "lg_progress_dialog_layout"));
            }
        } catch (Throwable ignored) {

        }
        return progressDialog;
    }

    /**
     * The back button was looked up in onViewCreated, which runs before this callback, so the
     * listener can be attached here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle args) {
        super.onActivityCreated(args);
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
    }

    /**
     * The LoginManager is bound to the host activity at creation time.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index", 0);
        }

        this.handler = new WeakHandler(this);
        this.loginManager = new LoginManager(this.getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        darkMode = false;
        progressDialog = null;
        super.onDestroyView();
    }

    /**
     * Runs on each layout pass while registered as a listener. For example, a decor height of 2000
     * and a visible bottom of 1400 pass 600 to applyBottomMargin.
     */
    @Override
    public void onGlobalLayout() {
        if (getActivity() == null) {
            return;
        }
        Rect r = new Rect();
        //获取当前界面可视部分
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - r.bottom;
        applyBottomMargin(heightDifference, getRootContainer());
    }

    /**
     * Re-themes only when the SDK's dark mode differs from the last applied one.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean newDark = SdkAccountManager.getInstance().isDarkMode();
        if (darkMode != newDark) {
            darkMode = newDark;
            applyTheme();
        }
    }

    /**
     * Ids are resolved by name through ResourceUtil; any view is left null if the layout lacks it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            this.rootView = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "root_view"));
            this.titleBar = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "lg_title_bar"));
            this.titleView = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "title"));
            this.backButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "lg_rl_back"));
        }
    }

    /**
     * Masks the middle four digits of each run of 11 digits, for example "13812345678" becomes
     * "138****5678".
     */
    private String maskPhone(String number) {
        return number.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * The slide check needs both the install and device identifiers. If either is empty, only an
     * "init_error" event is logged and no check is shown.
     */
    private void verifyCaptcha(BaseResult result) {
        LoginStatistics.logCaptchaRequest();
        if (checkUtils == null) {

            String iid = AppLog.getIid();
            String did = AppLog.getDid();
            Log.e("LG_GAME_SDK", "handleMsg: iid -" + iid + " did =" + did);
            if (StringUtil.isEmpty(iid) || StringUtil.isEmpty(did)) {
                EventLogger.logEvent("Light_GAME", "verification_code", "init_error");

            } else {


                checkUtils = SCCheckUtils.getInstance(getActivity().getApplicationContext(), null,
                        13, GameSdkManager.getInstance().getAppId(),
                        iid, did, null, 0);
                showCaptchaDialog(result);
            }
        } else {
            showCaptchaDialog(result);
        }
    }

    /**
     * Callers reach this only after checkUtils has been built; the listener receives the action
     * code and the failed result.
     */
    private void showCaptchaDialog(BaseResult result) {
        int action = getActionCode();
        checkUtils.popupCheckCode(getActivity(), AppLog.getSsid(), 1105, new SlideVerificationListener(this, action, result));
    }

    private void logManualLogin(BaseResult.LoginType loginType) {
        EventLogger.logEvent("Light_GAME", "login_success", getLoginTypeName(loginType), "manual");
    }

    /**
     * Unlike replaceFragment, this leaves the progress dialog alone and uses MobileActivity's
     * one-argument replace.
     */
    protected void pushFragment(Fragment fragment) {
        if (getActivity() != null && getActivity() instanceof MobileActivity) {
            ((MobileActivity) getActivity()).replaceFragment(fragment);
        }
    }

    private void logSwitchFail(LoginResult loginResult) {
        EventLogger.logEvent("Light_GAME", "switch_fail", getLoginTypeName(loginResult.loginType), loginResult.errorCode, 6L);
    }

    /**
     * Returns null for a null type and for any type not listed.
     */
    String getLoginTypeName(BaseResult.LoginType loginType) {
        String event = null;
        if (loginType == null) {
            return null;
        }
        switch (loginType) {
            case LOGIN_TYPE_DY:
                event = "DOUYIN_AUTH";
                break;
            case LOGIN_TYPE_TT:
                event = "TOUTIAO_AUTH";
                break;
            case LOGIN_TYPE_PHONE:
                event = "MOBILE_PHONE";
                break;
            case LOGIN_TYPE_GUEST:
                event = "GUEST";
                break;
        }
        return event;
    }

    private void logLoginFail(LoginResult result) {
        EventLogger.logEvent("Light_GAME", "login_fail", getLoginTypeName(result.loginType), "manual", result.errorCode, 6L);
    }

    /**
     * The "captcha" tag check keeps the same dialog from being added to the fragment manager
     * twice.
     */
    private void showCaptchaFragment(BaseResult result) {
        LoginStatistics.logCaptchaShow();

        if (captchaDialog == null) {
            captchaDialog = CaptchaDialogFragment.newInstance(result.token, result.messageType, new LoginCallback(this, result));
        } else {
            captchaDialog.refreshCaptcha(result.token, result.errorMessage);
        }
        if (getActivity().getSupportFragmentManager().findFragmentByTag("captcha") == null) {
            captchaDialog.show(getActivity().getSupportFragmentManager(), "captcha");
        }
    }

    /**
     * Skipped if the activity is gone or finishing. Spaces are stripped before masking, for
     * example "138 1234 5678" becomes "138****5678"; user must be non-null when phone is set.
     */
    void finishWithUser(User user, String resultCode) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("result_code", resultCode);
        result.putExtra("error_code", 0);
        if (!StringUtil.isEmpty(phone)) {
            user.mobile = maskPhone(phone.replace(" ", ""));
        }
        result.putExtra("user", user);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    public void logMessage(String msg) {
        LoginStatistics.log("LightGameLog", "fun_account 账号", msg);
    }

    /**
     * Clearing the field makes the next verification build a new dialog.
     */
    protected void dismissCaptcha() {
        if (captchaDialog != null) {
            captchaDialog.dismiss();
            captchaDialog = null;
        }
    }

    /**
     * The activity result is RESULT_OK even on failure; the error_code extra carries the outcome.
     */
    protected void finishBindFail(int errorCode, String errorMessage, BaseResult.LoginType loginType) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        logEvent("bind_fail", errorCode, loginType, 6L);
        Intent result = new Intent();
        putErrorExtras(result, errorCode, errorMessage);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    protected void finishBindSuccess(int errorCode, String errorMessage, UserLoginResult bindResult) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        logEvent("bind_success", errorCode, bindResult.loginType, 0);
        Intent result = new Intent();
        putErrorExtras(result, errorCode, errorMessage);
        result.putExtra("success", true);
        result.putExtra("user", bindResult.user);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    /**
     * A null type logs nothing. Every type other than LOGIN_TYPE_TT and LOGIN_TYPE_DY, including
     * guest, is reported under "MOBILE_PHONE".
     */
    protected void logEvent(String actionName, int errorCode, BaseResult.LoginType loginType, long duration) {
        if (loginType == null) {
            return;
        }
        String channelName;
        if (loginType == BaseResult.LoginType.LOGIN_TYPE_TT) {
            channelName = "TOUTIAO_AUTH";
        } else if (loginType == BaseResult.LoginType.LOGIN_TYPE_DY) {
            channelName = "DOUYIN_AUTH";
        } else {
            channelName = "MOBILE_PHONE";
        }
        EventLogger.logEvent("Light_GAME",
                actionName, channelName, errorCode, duration);
    }

    /**
     * Both bind outcomes use result_code "visitor_bind" and differ only by the error extras and
     * the success flag.
     */
    private void putErrorExtras(Intent result, int errorCode, String errorMessage) {
        result.putExtra("error_code", errorCode);
        result.putExtra("error_msg", errorMessage);
        result.putExtra("result_code", "visitor_bind");
    }

    /**
     * Empty hook for subclasses that act on a passed captcha.
     */
    protected void onCaptchaPassed(String captcha, int scene) {
    }

    /**
     * Matches the string values of the login types; null or unknown input gives "GUEST", whereas
     * getLoginTypeName would return null.
     */
    public static String toEventName(String loginType) {
        String name = "GUEST";
        if (BaseResult.LoginType.LOGIN_TYPE_TT.getValue().equals(loginType)) {
            name = "TOUTIAO_AUTH";
        } else if (BaseResult.LoginType.LOGIN_TYPE_DY.getValue().equals(loginType)) {
            name = "DOUYIN_AUTH";
        } else if (BaseResult.LoginType.LOGIN_TYPE_PHONE.getValue().equals(loginType)) {
            name = "MOBILE_PHONE";
        }
        return name;
    }

    /**
     * Relayout happens only when the height changes. The cast assumes margin layout params, and
     * any exception, such as a different params type, is swallowed.
     */
    protected void applyBottomMargin(int bottomMargin, ViewGroup root) {
        if (root == null) {
            return;
        }
        try {
            if (this.bottomMargin != bottomMargin) {
                this.bottomMargin = bottomMargin;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin
                        , DensityUtil.dpToPx(getActivity(), this.bottomMargin));
                root.setLayoutParams(params);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The default null root makes applyBottomMargin return early, so only subclasses that return a
     * container get keyboard adjustment.
     */
    protected ViewGroup getRootContainer() {
        return null;
    }

    /**
     * Called at the end of applyTheme.
     */
    protected void onLayoutChanged() {
    }

    /**
     * A non-empty server message always wins. Otherwise codes 1201 to 1206 get fixed captcha
     * texts, and other codes keep the empty or null message.
     */
    String getErrorMessage(BaseResult result) {
        int code = result.errorCode;
        String message = result.errorMessage;
        if (StringUtil.isEmpty(message)) {
            switch (code) {
                case 1201:
                    message = "验证码为空，请重试";
                    break;
                case 1202:
                    message = "验证码错误,请重新输入";
                    break;
                case 1203:
                    message = "确认验证码正确性，请稍后重试";
                    break;
                case 1204:
                    message = "确认验证码发送场景的正确性，联系值周人员";
                    break;
                case 1205:
                    message = "验证码发送失败,请稍后重试";
                    break;
                case 1206:
                    message = "验证码发送太频繁,请稍后再试";
                    break;
                default:
                    break;
            }
        }
        return message;
    }

    public void showError(int errorCode, String errorMsg) {
        showToast(getActivity(), errorCode, errorMsg);
    }

    /**
     * A message with code 0 is shown alone; otherwise the code is appended, for example "bad" with
     * 1202 shows "bad(1202)". An empty message falls back to the string resource for the code.
     */
    public static void showToast(Activity activity, int errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {

            ToastUtil.show(activity, errorCode == 0 ? errorMsg
                    : errorMsg + "(" + errorCode + ")");
        } else {
            ToastUtil.show(activity
                    , activity.getResources().getString(UiUtils.getErrorStringRes(errorCode)) + "(" + errorCode + ")");
        }

    }

    /**
     * The target page reads its URL, title and index from these argument keys, and it is pushed
     * without a back-stack flag.
     */
    protected void openWebPage(String url, String title, int index) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putString("extra_title", title);
        bundle.putInt("index", index);
        Fragment fragment = new WebPageFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }

}
