/*
 * Shows the guest switch warning: onCreate reads the action type and logs a window_show event,
 * onCreateView inflates the warning layout and gives each of its three buttons a listener bound to
 * this fragment, and dismissDialog ends the host activity with the switch-cancel result.
 */
package com.ss.union.login.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.helper.LoginNavigator;

/**
 * The warning a guest sees before switching: a guest account left behind may be lost.
 */
public class GuestSwitchDialog extends BaseLoginFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key is read only when arguments exist; a bundle without it yields
            // action_type_switch, and no bundle leaves actionType as the base class set it.
            this.actionType = arguments.getString("action_type", "action_type_switch");
        }
        EventLogger.logEvent("Light_GAME", "window_show", "guest_switch_warning");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_tt_ss_switch_visitor_warning"), container, false);
        // Layout and view ids are looked up by name at run time through ResourceUtil.
        view.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_close")).setOnClickListener(new GuestSwitchCloseListener(this));
        view.findViewById(ResourceUtil.getInstance().getResourceId("id", "cancel")).setOnClickListener(new GuestSwitchCancelListener(this));
        view.findViewById(ResourceUtil.getInstance().getResourceId("id", "ok")).setOnClickListener(new GuestSwitchConfirmListener(this));
        return view;
    }

    /**
     * The guest keeps the account: the switch ends as cancelled.
     */
    final void dismissDialog() {
        Activity activity = getActivity();
        // Does nothing when the fragment has no activity or that activity is already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // RESULT_OK is used here too; the cancellation travels inside the intent from
        // LoginNavigator.
        activity.setResult(Activity.RESULT_OK, LoginNavigator.switchCancelResult());
        activity.finish();
    }
}
