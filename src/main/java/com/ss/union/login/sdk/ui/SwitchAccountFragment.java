/*
 * Presents the account-switching screen: a close icon, an SMS option and two third-party login
 * options (each as a text button plus an icon), and two underlined agreement links. onCreate reads
 * the action type and logs the window display. onCreateView inflates the layout, finds every view
 * and binds one listener per view, and those listeners call back into the package-private switch
 * methods here. Third-party choices start authorization through ThirdPartyAuthManager, with a
 * callback that finishes login through the fragment's handler. SMS pushes a follow-up fragment,
 * and close finishes the activity with a cancel result.
 */
package com.ss.union.login.sdk.ui;

import android.graphics.Paint;
import com.ss.union.login.sdk.activity.MobileActivity;
import light.game.sdk.core.base.manager.SdkAccountManager;
import sdk.core.base.module.auth.ThirdPartyAuthManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.gamecommon.util.BackPressHelper;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.gamecommon.util.StringUtil;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.helper.LoginNavigator;
import com.ss.union.login.sdk.util.FragmentBuilder;

public class SwitchAccountFragment extends BaseLoginFragment implements BackPressHelper.BackPressListener {
    /**
     * Set in onActivityCreated; cancelSwitch and both authorization methods dereference it, so
     * they rely on the fragment being attached to an activity.
     */
    private Activity activity;
    private ImageView closeIcon;
    private TextView smsLoginButton;
    private ImageView smsLoginIcon;
    private TextView ttLoginButton;
    private ImageView ttLoginIcon;
    private TextView dyLoginButton;
    private ImageView dyLoginIcon;
    private TextView userAgreementButton;
    private TextView userServiceButton;

    /**
     * Each view must already have been found by onCreateView, otherwise setOnClickListener is
     * called on null.
     */
    private void bindClickListeners() {
        this.closeIcon.setOnClickListener(new CloseSwitchClickListener(this));
        this.ttLoginButton.setOnClickListener(new ToutiaoLoginClickListener(this));
        this.ttLoginIcon.setOnClickListener(new ToutiaoLoginIconClickListener(this));
        this.dyLoginButton.setOnClickListener(new DouyinLoginClickListener(this));
        this.dyLoginIcon.setOnClickListener(new DouyinLoginIconClickListener(this));
        this.smsLoginIcon.setOnClickListener(new SmsLoginIconClickListener(this));
        this.smsLoginButton.setOnClickListener(new SmsLoginClickListener(this));
        this.userAgreementButton.setOnClickListener(new SwitchUserAgreementClickListener(this));
        this.userServiceButton.setOnClickListener(new SwitchUserServiceClickListener(this));
    }

    final void switchToDouyinAuth() {
        EventLogger.logEvent("Light_GAME", "switch_account", "DOUYIN_AUTH");

        // The callback holds this fragment so the returned code can be exchanged through the
        // fragment's loginManager and handler.
        ThirdPartyAuthManager.getInstance().authorizeDouyin(this.activity, new DouyinSwitchCallback(this));
    }

    final void cancelSwitch() {
        // Checking isFinishing keeps a repeated close click from setting the result and calling
        // finish again once the activity is already closing.
        if (!this.activity.isFinishing()) {
            this.activity.setResult(Activity.RESULT_OK, LoginNavigator.switchCancelResult());
            this.activity.finish();
        }
    }

    final void switchToSmsLogin() {
        EventLogger.logEvent("Light_GAME", "switch_account", "MOBILE_PHONE");

        // The remembered-number screen needs all three conditions: remember-login turned on, a
        // last mobile number, and account info stored under that number.
        boolean rememberAccount = SdkAccountManager.getInstance().isRememberLogin();
        String mobile = SdkAccountManager.getInstance().getLastMobile();
        // The null here is never tested, because when mobile is empty the condition below
        // short-circuits before reaching accountInfo.
        String accountInfo = null;
        if (!StringUtil.isEmpty(mobile)) {
            accountInfo = SdkAccountManager.getInstance().getPreferences().getString(mobile, "");
        }
        // Example: remember-login is on and a last mobile exists, but its preferences entry is
        // empty, so this branch opens PhoneLoginFragment. With the entry present, the else branch
        // opens SmsLoginFragment prefilled with that number.
        if ((!rememberAccount) || (StringUtil.isEmpty(mobile)) || (StringUtil.isEmpty(accountInfo))) {
            logMessage("smsLogin() switch sms login");
            // Both branches pass the same fragment index and the current action type; only the
            // remembered branch adds the mobile number.
            pushFragment(FragmentBuilder.create(PhoneLoginFragment.class)
                    .putInt("index", MobileActivity.SWITCH_ACCOUNT_FRAGMENT_INDEX)
                    .putString("action_type", this.actionType).build());
        } else {
            logMessage("smsLogin() switch remember login mobile:" + mobile);
            pushFragment(FragmentBuilder.create(SmsLoginFragment.class)
                    .putInt("index", MobileActivity.SWITCH_ACCOUNT_FRAGMENT_INDEX)
                    .putString("action_type", this.actionType)
                    .putString("mobile", mobile).build());
        }
    }

    final void switchToToutiaoAuth() {
        EventLogger.logEvent("Light_GAME", "switch_account", "TOUTIAO_AUTH");
        ThirdPartyAuthManager.getInstance().authorizeToutiao(this.activity, new ToutiaoSwitchCallback(this));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.actionType = arguments.getString("action_type", "action_type_switch");
        }
        // Logged once per onCreate, before any view exists.
        EventLogger.logEvent("Light_GAME", "window_show", "switch_account");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_tt_ss_switch_account_layout"), container, false);
        this.closeIcon = contentView.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_close"));
        this.smsLoginIcon = contentView.findViewById(ResourceUtil.getInstance().getResourceId("id", "sms_login_btn_iv"));
        this.ttLoginIcon = contentView.findViewById(ResourceUtil.getInstance().getResourceId("id", "tt_login_btn_iv"));
        this.dyLoginIcon = contentView.findViewById(ResourceUtil.getInstance().getResourceId("id", "dy_login_btn_iv"));
        this.ttLoginButton = contentView.findViewById(ResourceUtil.getInstance().getResourceId("id", "tt_login_btn"));
        this.dyLoginButton = contentView.findViewById(ResourceUtil.getInstance().getResourceId("id", "dy_login_btn"));
        this.smsLoginButton = contentView.findViewById(ResourceUtil.getInstance().getResourceId("id", "sms_login_btn"));
        this.userAgreementButton = contentView.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_user_agreement"));
        this.userServiceButton = contentView.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_user_service"));


        // Only the two agreement links get the underline.
        setUnderlineStyle(this.userAgreementButton);
        setUnderlineStyle(this.userServiceButton);
        bindClickListeners();
        return contentView;
    }

    private void setUnderlineStyle(TextView textView) {
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing, so the next line turns it back on.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }


    @Override
    public boolean onBackPressed() {
        return true;
    }
}
