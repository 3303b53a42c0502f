/*
 * Holds two helpers for the SDK's screens. ActivityLauncher collects an Intent through chained
 * calls and starts it in start. fallbackIfCanceled handles back: it finds the topmost visible
 * fragment that listens for back and lets it consume the press. Otherwise it derives a cancel
 * result from that fragment and the activity's intent, sets it, and finishes the activity as
 * asked.
 */
package com.ss.union.login.sdk.helper;

import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ss.union.gamecommon.util.BackPressHelper;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.result.LGAccountSwitchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the SDK's screens and ends a flow the user left with back.
 */
public class LoginNavigator {

    /**
     * Starts an activity: for a result from an activity, in a new task from any other context.
     */
    public static class ActivityLauncher {
        private final Context context;
        private final Intent intent = new Intent();
        /**
         * Passed to startActivityForResult when the context is an activity; ignored otherwise.
         */
        private int requestCode = -1;

        private ActivityLauncher(Context context) {
            this.context = context;
        }

        public static ActivityLauncher with(Context context) {
            return new ActivityLauncher(context);
        }

        public ActivityLauncher target(Class<? extends Activity> activityClass) {
            intent.setClass(context, activityClass);
            return this;
        }

        public ActivityLauncher putExtra(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        public ActivityLauncher putExtra(String key, boolean value) {
            intent.putExtra(key, value);
            return this;
        }

        public ActivityLauncher putExtra(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        public ActivityLauncher putExtra(String key, Parcelable value) {
            intent.putExtra(key, value);
            return this;
        }

        public ActivityLauncher putExtra(String key, ArrayList<? extends Parcelable> value) {
            intent.putParcelableArrayListExtra(key, value);
            return this;
        }

        public ActivityLauncher requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void start() {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // A context that is not an activity has no task of its own, so Android requires
                // NEW_TASK to start an activity from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Back on a screen with nothing under it: the shown fragment may consume it; otherwise the
     * flow ends with the cancel result it expects.
     */
    public static void fallbackIfCanceled(Activity activity, boolean finish, boolean notify) {
        // Each step is separate. A consumed press stops everything, notify controls the result and
        // finish controls the closing, so a caller may set a result without finishing.
        BackPressHelper.BackPressListener shown = shownListener(activity);
        if (shown != null && shown.onBackPressed()) {
            return;
        }
        if (notify) {
            Intent result = cancelResult(activity, shown);
            if (result != null) {
                // The cancellation is carried in the extras, so the result code is RESULT_OK even
                // here. When cancelResult returns null, no result is set.
                activity.setResult(Activity.RESULT_OK, result);
            }
        }
        if (finish) {
            activity.finish();
        }
    }

    private static BackPressHelper.BackPressListener shownListener(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // Scans from the end of the fragment list, so the most recently added visible listener
        // wins. Null entries are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible() && fragment instanceof BackPressHelper.BackPressListener) {
                return (BackPressHelper.BackPressListener) fragment;
            }
        }
        return null;
    }

    /**
     * The result of an account switch the user cancelled.
     */
    public static Intent switchCancelResult() {
        Intent result = new Intent();
        result.putExtra("result_code", "switch_account");
        result.putExtra("error_code", LGAccountSwitchResult.CANCEL_SWITCH.getError_code());
        result.putExtra("error_msg", LGAccountSwitchResult.CANCEL_SWITCH.getError_msg());
        return result;
    }

    private static Intent cancelResult(Activity activity, BackPressHelper.BackPressListener shown) {
        String actionType = null;
        // The action type comes from the shown fragment's arguments. Without a fragment or
        // arguments it stays null, and only the preview and flow_type checks can match.
        if (shown instanceof Fragment && ((Fragment) shown).getArguments() != null) {
            actionType = ((Fragment) shown).getArguments().getString("action_type");
        }
        Intent result = new Intent();
        // A preview screen takes precedence. Its cancel is reported as a failed Douyin share, with
        // the share type copied from the activity's intent, or 0 when absent.
        if (shown != null && shown.isPreview()) {
            result.putExtra("result_code", "dy_share_fail");
            result.putExtra("error_code", LGDouYinShareResult.ERRNO_CANCEL);
            result.putExtra("error_msg", LGDouYinShareResult.ERRMSG_CANCEL);
            result.putExtra("type", activity.getIntent().getIntExtra("type", 0));
        } else if ("action_type_switch".equals(actionType)) {
            result = switchCancelResult();
        } else if ("action_type_bind".equals(actionType) || activity.getIntent().getIntExtra("flow_type", 0) == MobileActivity.FLOW_VISITOR_BIND_ACCOUNT) {
            result.putExtra("result_code", "visitor_bind");
            result.putExtra("error_code", -1004);
            result.putExtra("error_msg", "取消绑定");
        } else {
            // Any other flow has no cancel result.
            return null;
        }
        return result;
    }
}
