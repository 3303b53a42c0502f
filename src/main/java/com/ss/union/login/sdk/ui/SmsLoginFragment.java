/*
 * Shows a remembered phone number and offers two actions. The login button performs an automatic
 * token login for that number, and the modify link opens the plain phone login screen. The number
 * and the action type come from the fragment arguments in onCreate and are displayed in
 * onCreateView. Both are then read directly by the two click listeners.
 */
package com.ss.union.login.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.union.gamecommon.util.BackPressHelper;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.gamecommon.util.StringUtil;

public class SmsLoginFragment extends BaseLoginFragment implements BackPressHelper.BackPressListener {
    private Activity activity;
    private TextView changeButton;
    private TextView loginButton;
    /**
     * Package-private because AutoLoginClickListener uses it as the preferences key for the stored
     * account; it stays null when no arguments were given.
     */
    String mobile;
    private TextView phoneText;

    private void bindClickListeners() {
        this.loginButton.setOnClickListener(new AutoLoginClickListener(this));
        this.changeButton.setOnClickListener(new ChangeMobileClickListener(this));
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
            // Missing keys fall back to an empty number and the action_type_switch action type.
            this.mobile = arguments.getString("mobile", "");
            this.actionType = arguments.getString("action_type", "action_type_switch");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_tt_ss_switch_sms_login_layout"), container, false);
        this.loginButton = contentView.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_login"));
        this.changeButton = contentView.findViewById(ResourceUtil.getInstance().getResourceId("id", "tv_modify"));
        this.phoneText = contentView.findViewById(ResourceUtil.getInstance().getResourceId("id", "phone"));
        // An empty number leaves the layout's own text in place.
        if (!StringUtil.isEmpty(this.mobile)) {
            this.phoneText.setText(this.mobile);
        }
        // Must run after both buttons are looked up, since binding dereferences them.
        bindClickListeners();
        return contentView;
    }


    @Override
    public boolean onBackPressed() {
        return true;
    }
}
