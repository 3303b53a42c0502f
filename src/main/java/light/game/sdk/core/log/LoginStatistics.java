/*
 * Writes the SDK's init and login steps to Logcat and keeps no state, so each call is one
 * independent log line. The general helpers take the caller's tag, and the fun variants put the
 * function name in front of the message. All the named step methods go through step(), which uses
 * one fixed tag and the label fun_login_step. Filtering Logcat on that tag and label therefore
 * shows the login path in the order the steps ran.
 */
package light.game.sdk.core.log;

import android.util.Log;

/**
 * The SDK's step log of init and login, written to Logcat.
 */
public class LoginStatistics {
    /**
     * The fixed tag for every step line, so the whole login path can be found with one Logcat
     * filter.
     */
    private static final String TAG = "LightGameLog";

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Puts the function name first with a colon, so log(t, "login", "ok") writes "login: ok" at
     * info level.
     */
    public static void log(String tag, String fun, String msg) {
        Log.i(tag, fun + ": " + msg);
    }

    public static void logInfo(String tag, String msg) {
        log(tag, msg);
    }

    public static void logFunInfo(String tag, String fun, String msg) {
        log(tag, fun, msg);
    }

    /**
     * Uses the same "fun: msg" layout as the info variant but logs at error level, so these lines
     * still show under an error-only filter.
     */
    public static void logFunError(String tag, String fun, String msg) {
        Log.e(tag, fun + ": " + msg);
    }

    /**
     * Every step line reads like "fun_login_step: sdk init" under TAG.
     */
    private static void step(String step) {
        log(TAG, "fun_login_step", step);
    }

    public static void logSdkInit() {
        step("sdk init");
    }

    public static void logDidReady() {
        step("device id ready");
    }

    public static void logScheduleLogin() {
        step("device id not ready, login scheduled");
    }

    public static void logTokenLogin() {
        step("token login with kept account");
    }

    public static void logNoCachedLogin() {
        step("no login cache, guest login");
    }

    public static void logCachedLogin() {
        step("login cache found, token login");
    }

    public static void logLoginModeStart() {
        step("login mode 2, token login");
    }

    public static void logShowLogin() {
        step("show login screen");
    }

    public static void logAutoLoginSuccess() {
        step("auto login success");
    }

    public static void logPhoneNext() {
        step("phone next");
    }

    public static void logSmsSent() {
        step("sms code sent");
    }

    public static void logResend() {
        step("sms code resend");
    }

    public static void logCaptchaRequest() {
        step("slide check requested");
    }

    public static void logCaptchaShow() {
        step("picture captcha shown");
    }

    public static void onGuestLogin() {
        step("guest login");
    }

    public static void onGuestAutoLogin() {
        step("guest auto login");
    }

    public static void onSmsCodePageShown() {
        step("sms code page shown");
    }

    public static void onSmsCodeRequested() {
        step("sms code requested");
    }

    public static void onResendSmsCode() {
        step("sms code resend requested");
    }

    public static void onSmsCodeSubmitted() {
        step("sms code submitted");
    }

    public static void onTicketReceived() {
        step("ticket received");
    }

    /**
     * The code and message go into the step text, so code -1004 with message "cancel" logs "login
     * fail -1004: cancel"; a null message prints as "null".
     */
    public static void onLoginFail(int code, String msg) {
        step("login fail " + code + ": " + msg);
    }

    /**
     * Logs the step "one-tap login", whatever the method's name suggests.
     */
    public static void report() {
        step("one-tap login");
    }
}
