/*
 * Screen that offers to bind the current visitor account through authorizeToutiao, authorizeDouyin
 * or a phone number, with links to the user agreement and the service terms. onCreateView inflates
 * the layout, underlines the two links and attaches the click listeners, which route back into the
 * bind methods and openWebPage. onActivityCreated stores the activity that the third-party
 * authorizations need and logs that the window was shown. Closing the window, including by back
 * press, reports the bind as failed with a cancel code.
 */
package com.ss.union.login.sdk.ui;

import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.gamecommon.util.BackPressHelper;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.ss.union.gamecommon.util.WeakHandler;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.login.sdk.util.FragmentBuilder;
import com.ss.union.login.sdk.event.EventLogger;
import sdk.core.base.module.auth.ThirdPartyAuthManager;

public class VisitorBindFragment extends BaseLoginFragment implements BackPressHelper.BackPressListener {
    /**
     * Created in onActivityCreated; it stays null when no activity is attached at that point.
     */
    protected WeakHandler messageHandler;
    private Activity activity;
    private ImageView closeButton;
    private ImageView ttBindButton;
    private ImageView douyinBindButton;
    private ImageView smsBindButton;
    private TextView ttBindText;
    private TextView douyinBindText;
    private TextView smsBindText;
    private TextView userAgreementView;
    private TextView userServiceView;

    public VisitorBindFragment() {
    }

    private void underlineText(TextView textView) {
        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing has to be switched back on on the next line.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(new CloseBindClickListener(this));
        ttBindButton.setOnClickListener(new ToutiaoBindClickListener(this));
        douyinBindButton.setOnClickListener(new DouyinBindClickListener(this));
        smsBindButton.setOnClickListener(new SmsBindClickListener(this));
        // Each icon and its label get their own listener instance but the same action, so a tap on
        // either starts the same bind.
        ttBindText.setOnClickListener(new ToutiaoBindClickListener(this));
        douyinBindText.setOnClickListener(new DouyinBindClickListener(this));
        smsBindText.setOnClickListener(new SmsBindClickListener(this));
        userAgreementView.setOnClickListener(new BindUserAgreementClickListener(this));
        userServiceView.setOnClickListener(new BindUserServiceClickListener(this));
    }

    final void closeWindow() {
        logEvent("click_button", "close_bind_account_window");
        // Reports the bind as failed with code -1004 and a cancel message; no extra data is
        // passed.
        this.finishBindFail(-1004, "取消绑定", null);
    }

    final void bindDouyin() {
        this.logEvent("click_bind", "DOUYIN_AUTH");
        // this.activity is only set once onActivityCreated has run with an attached activity;
        // before that, null is passed to the authorization.
        ThirdPartyAuthManager.getInstance().authorizeDouyin(this.activity, new DouyinAuthCallback(this));
    }

    final void bindSms() {
        this.logMessage("smsBind()");
        this.logEvent("click_bind", "MOBILE_PHONE");
        // Pushes PhoneLoginFragment in bind mode through the "action_type" argument, with the
        // login-select index, instead of starting a third-party authorization.
        FragmentBuilder builder = FragmentBuilder.create(PhoneLoginFragment.class).putInt("index", MobileActivity.LOGIN_SELECT_FRAGMENT_INDEX).putString("action_type", "action_type_bind");
        this.pushFragment(builder.build());
    }

    final void bindToutiao() {
        this.logEvent("click_bind", "TOUTIAO_AUTH");
        ThirdPartyAuthManager.getInstance().authorizeToutiao(this.activity, new ToutiaoAuthCallback(this));
    }

    @Override
    public void handleMsg(Message message) {
        super.handleMsg(message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = this.getActivity();
        // With no activity, the message handler is not created and the window-show event is not
        // logged.
        if (this.activity == null) {
            return;
        }

        this.messageHandler = new WeakHandler(this);
        this.logEvent("window_show", "bind_account");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited actionType to bind mode before any view is built.
        this.actionType = "action_type_bind";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_tt_ss_bind_account_layout"), container, false);
        this.closeButton = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_close"));
        this.ttBindButton = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "tt_bind_btn"));
        this.douyinBindButton = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "dy_bind_btn"));
        this.smsBindButton = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "sms_bind_btn"));
        this.ttBindText = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "tt_bind_tv"));
        this.douyinBindText = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "dy_bind_tv"));
        this.smsBindText = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "sms_bind_tv"));
        this.userAgreementView = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_user_agreement"));
        this.userServiceView = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_user_service"));
        this.underlineText(this.userAgreementView);
        this.underlineText(this.userServiceView);
        this.bindClickListeners();
        return rootView;
    }

    @Override
    public boolean onBackPressed() {
        // A back press is treated like the close action, so the bind is reported as cancelled;
        // returning true marks the press as handled.
        this.closeWindow();
        return true;
    }

    private void logEvent(String eventType, String message) {
        // Logs under the same "Light_GAME" category as the link listeners, but without their extra
        // numeric arguments.
        EventLogger.logEvent("Light_GAME", eventType, message);
    }
}
