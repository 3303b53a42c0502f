/*
 * Shows the login choice screen and turns button taps into a guest, Toutiao, Douyin or phone
 * login, or into the agreement or service-term page. Every tap goes through onAuthClick. While the
 * AppLog device id is missing, the tap is stored in pendingClickType and a progress view waits.
 * Message -1001 then replays the tap through dispatchClick; either DeviceIdReadyListener or a
 * two-second timeout sends it. LoginManager replies come back on the inherited handler to
 * handleMsg. That method finishes the activity with the user on success, shows errors, or starts a
 * fresh guest login when cached credentials are refused.
 */
package com.ss.union.login.sdk.ui;

import android.graphics.Paint;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.gamecommon.util.BackPressHelper;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.ss.union.gamecommon.util.ConfigUtil;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.gamecommon.util.StringUtil;
import com.ss.union.login.sdk.LoginUrls;
import com.ss.union.login.sdk.core.LoginManager;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.util.FragmentBuilder;
import com.ss.union.login.sdk.model.LoginCache;
import com.ss.union.login.sdk.result.CredentialResult;
import com.ss.union.login.sdk.result.UserResult;

import light.game.sdk.core.base.manager.SdkAccountManager;
import sdk.core.base.module.auth.ThirdPartyAuthManager;
import light.game.sdk.core.log.LoginStatistics;

public class LoginSelectFragment extends BaseLoginFragment implements BackPressHelper.BackPressListener {
    /**
     * Cache entry read by the latest guest tap. It is kept so that handleMsg can mark this same
     * entry's token invalid after a credential failure.
     */
    private LoginCache cachedLogin;
    private TextView toutiaoButton;
    private TextView agreementButton;
    private TextView smsButton;
    private TextView serviceButton;
    private TextView guestButton;
    /**
     * Set in onActivityCreated. The auth and guest paths pass it on, so they must run after that
     * callback.
     */
    private Activity hostActivity;
    private TextView douyinButton;
    /**
     * True once a device id is known, either at onCreate or through DeviceIdReadyListener. It is
     * package-private so that listener can set it.
     */
    boolean deviceIdReady;
    /**
     * Holds the tap made before the device id was ready. A later early tap overwrites it, so only
     * the newest one is replayed.
     */
    private String pendingClickType;

    public LoginSelectFragment() {
    }

    /**
     * Maps a click type to its action. Null or empty types return after the log line, and unknown
     * strings do nothing. The service button sends phone_privacy, which opens the service-term
     * page.
     */
    private void dispatchClick(String clickType) {
        this.logMessage("clickEventDispatch() click_type:" + clickType);
        if (StringUtil.isEmpty(clickType)) {
            return;
        }

        switch(clickType) {
            case "GUEST":
                this.loginAsGuest();
                break;
            case "TOUTIAO_AUTH":
                this.loginWithToutiao();
                break;
            case "phone_privacy":
                this.showPrivacy();
                break;
            case "user_agree":
                this.showAgreement();
                break;
            case "DOUYIN_AUTH":
                this.loginWithDouyin();
                break;
            case "MOBILE_PHONE":
                this.loginWithPhone();
                break;
        }
    }

    /**
     * Single entry point for all six buttons, including the two document links, so those links
     * also wait for the device id.
     */
    final void onAuthClick(String clickType) {
        if (!this.deviceIdReady) {
            // remember the click until the device id is available
            this.pendingClickType = clickType;
            // Handling -1000 shows progress and schedules the delayed -1001 retry.
            super.handler.sendEmptyMessage(-1000);
        } else {
            this.dispatchClick(clickType);
        }
    }

    private void bindClicks() {
        this.toutiaoButton.setOnClickListener(new ToutiaoAuthClickListener(this));
        this.douyinButton.setOnClickListener(new DouyinAuthClickListener(this));
        this.guestButton.setOnClickListener(new GuestClickListener(this));
        this.smsButton.setOnClickListener(new MobilePhoneClickListener(this));
        this.agreementButton.setOnClickListener(new UserAgreementClickListener(this));
        this.serviceButton.setOnClickListener(new PhonePrivacyClickListener(this));
    }

    private void loginWithDouyin() {
        EventLogger.logEvent("Light_GAME", "click_login", "DOUYIN_AUTH");
        this.startDouyinAuth();
    }

    private void loginWithPhone() {
        EventLogger.logEvent("Light_GAME", "click_login", "MOBILE_PHONE");
        this.openSmsLogin();
    }

    private void showPrivacy() {
        EventLogger.logEvent("Light_GAME", "click_button", "phone_privacy", 0, 1L);
        this.openWebPage(LoginUrls.SERVICE_TERM_URL, this.getString(ResourceUtil.getInstance().getResourceId("string", "tt_ss_user_service_term")), MobileActivity.LOGIN_SELECT_FRAGMENT_INDEX);
    }

    private void loginWithToutiao() {
        EventLogger.logEvent("Light_GAME", "click_login", "TOUTIAO_AUTH");
        this.startToutiaoAuth();
    }

    private void showAgreement() {
        EventLogger.logEvent("Light_GAME", "click_button", "user_agreement", 0, 1L);
        this.openWebPage(LoginUrls.USER_AGREEMENT_URL, this.getString(ResourceUtil.getInstance().getResourceId("string", "tt_ss_user_agreement")), MobileActivity.LOGIN_SELECT_FRAGMENT_INDEX);
    }

    private void loginAsGuest() {
        EventLogger.logEvent("Light_GAME", "click_login", "GUEST");
        this.autoLoginOrGuest();
    }

    private void startDouyinAuth() {
        ThirdPartyAuthManager.getInstance().authorizeDouyin(this.hostActivity, new DouyinAuthCallback(this));
    }

    private void openSmsLogin() {
        // Passes this screen's index and the current actionType to the phone login page.
        this.pushFragment(FragmentBuilder.create(PhoneLoginFragment.class).putInt("index", MobileActivity.LOGIN_SELECT_FRAGMENT_INDEX).putString("action_type", super.actionType).build());
    }

    private void startToutiaoAuth() {
        ThirdPartyAuthManager.getInstance().authorizeToutiao(this.hostActivity, new ToutiaoAuthCallback(this));
    }

    /**
     * Reuses a cached guest token while it is still flagged valid, and otherwise starts a new
     * visitor login. Both calls reply on super.handler and end in handleMsg.
     */
    private void autoLoginOrGuest() {
        this.showProgress();
        // Stored in the field so that a later credential failure can flag this exact entry.
        this.cachedLogin = SdkAccountManager.getInstance().getLoginCache(this.hostActivity);
        if (this.cachedLogin != null && this.cachedLogin.tokenValid) {
            LoginStatistics.onGuestAutoLogin();
            EventLogger.logEvent("Light_GAME", "auto_login", "GUEST");
            // Token login also sends the current AppLog device id, which the click path waited for
            // before getting here.
            LoginManager.loginWithToken(this.hostActivity.getApplicationContext(), super.handler, this.cachedLogin.user.token, this.cachedLogin.user.login_type, AppLog.getDid());
        } else {
            LoginStatistics.onGuestLogin();
            LoginManager.visitorLogin(this.hostActivity.getApplicationContext(), super.handler);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Messages can arrive after the fragment has been detached, and with no activity they are
        // dropped.
        if (this.getActivity() == null) {
            return;
        }
        FragmentActivity activity = this.getActivity();
        switch(msg.what) {
            // The code removes any queued -1001 first, so that when both the device-id callback
            // and the timeout fire, the click replays only once. It then reads the device id
            // again, so a timeout with no id shows error -25 instead of dispatching. Example: a
            // guest tap at start sends -1000, which shows progress. The id arrives at 0.5 s and
            // -1001 runs, removing the queued timeout message, and dispatchClick then runs
            // loginAsGuest.
            case -1001:
                super.handler.removeMessages(-1001);
                this.dismissProgress();
                if (StringUtil.isEmpty(AppLog.getDid())) {
                    this.showError(-25, "获取初始化信息失败,请稍后重试");
                } else {
                    // pendingClickType can still be null if the id arrived before any tap;
                    // dispatchClick then only logs and returns.
                    this.dispatchClick(this.pendingClickType);
                    EventLogger.logEvent("Light_GAME", "window_show", "login");
                }
                break;
            case -1000:
                // give the device id two seconds before retrying the click
                this.showProgress();
                // 2000 ms is the longest a stored click waits, and an earlier device-id callback
                // preempts it.
                super.handler.sendMessageDelayed(Message.obtain(super.handler, -1001), 2000L);
                break;
            // Only a UserResult is handled here, and other success payloads go to the base class.
            case LoginManager.MSG_SUCCESS:
                if (msg.obj instanceof UserResult) {
                    this.dismissProgress();
                    UserResult success = (UserResult)msg.obj;
                    EventLogger.logEvent("Light_GAME", "login_success", "GUEST", "manual");
                    // The host activity receives RESULT_OK with success, the user, result_code
                    // login and error_code 0, and is then closed.
                    Intent intent = new Intent();
                    intent.putExtra("success", true);
                    intent.putExtra("user", success.user);
                    intent.putExtra("result_code", "login");
                    intent.putExtra("error_code", 0);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    super.handleMsg(msg);
                }
                break;
            case LoginManager.MSG_FAIL:
                this.dismissProgress();
                if (msg.obj instanceof UserResult) {
                    UserResult result = (UserResult) msg.obj;
                    EventLogger.logEvent("Light_GAME", "login_fail", "GUEST", "manual", result.errorCode, 6L, result.sessionId);
                    this.showError(result.errorCode, result.errorMessage);
                } else if (msg.obj instanceof CredentialResult) {
                    CredentialResult error = (CredentialResult) msg.obj;
                    int errorCode = error.errorCode;
                    switch (errorCode) {
                        // These three codes show no error; they flag and save the cache so the
                        // next guest tap skips token login. The fail event and statistics below
                        // are still recorded for them.
                        case 10000:
                        case 10001:
                        case 10010:
                            // cached credentials rejected: disable auto login and log in as a new guest
                            if (this.cachedLogin != null) {
                                this.cachedLogin.tokenValid = false;
                                SdkAccountManager.getInstance().saveLoginCache(this.getActivity(), this.cachedLogin);
                            }

                            LoginManager.visitorLogin(this.getActivity().getApplicationContext(), super.handler);
                            break;

                        default:
                            this.showError(errorCode, error.errorMessage);
                    }

                    // Recorded for every CredentialResult failure, whichever branch ran above.
                    EventLogger.logEvent("Light_GAME", "login_fail", toEventName(error.loginType), "manual", error.errorCode, 6L, error.sessionId);
                    LoginStatistics.onLoginFail(errorCode, error.errorMessage);
                } else {
                    super.handleMsg(msg);
                }
                break;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.hostActivity = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = this.getArguments();
        if (data != null) {
            // The default action_type_login applies only when arguments exist. Without arguments,
            // the inherited actionType is left unchanged.
            super.actionType = data.getString("action_type", "action_type_login");
        }

        // When the id is already present, window_show is logged here. Otherwise it is logged
        // later, when -1001 finds an id.
        this.deviceIdReady = !StringUtil.isEmpty(AppLog.getDid());
        if (!this.deviceIdReady) {
            SdkAccountManager.getInstance().addDeviceIdCallback(new DeviceIdReadyListener(this));
        } else {
            EventLogger.logEvent("Light_GAME", "window_show", "login");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up by resource name through ResourceUtil, so the layout must define all
        // six ids used below.
        View view = inflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_tt_ss_login_select_layout"), container, false);
        this.toutiaoButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "tt_login_btn"));
        this.douyinButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "dy_login_btn"));
        this.guestButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "visitor_login_btn"));
        this.smsButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "sms_login_btn"));
        this.agreementButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_user_agreement"));
        this.serviceButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_user_service"));
        this.styleLinkText(this.agreementButton);
        this.styleLinkText(this.serviceButton);
        this.bindClicks();
        return view;
    }

    // underlined, anti-aliased link text
    private void styleLinkText(TextView view) {
        // setFlags replaces every paint flag with underline alone, which drops anti-aliasing, so
        // the next line turns it back on.
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
    }

    @Override
    public boolean onBackPressed() {
        // The answer depends only on ConfigUtil.isEnabled(), not on any state of this screen.
        return !ConfigUtil.isEnabled();
    }
}
