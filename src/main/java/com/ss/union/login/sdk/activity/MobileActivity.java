/*
 * Hosts the SDK's login, account switch, visitor bind, announcement, screen record and video
 * preview screens in one activity, choosing the screen from an integer flow code passed as an
 * intent extra. The static start methods use LoginNavigator.ActivityLauncher to put that code into
 * the launch intent, along with any payload such as an announcement list or a
 * transparent-background flag. initViews reads the extras back, and handleFlow maps the code to a
 * fragment. replaceFragment then commits that fragment into the fragment_container view with slide
 * animations. Later fragments go on the back stack, and onBackPressed hands control to
 * LoginNavigator once that stack is empty.
 */
package com.ss.union.login.sdk.activity;

import light.game.sdk.core.base.manager.SdkAccountManager;
import sdk.core.business.base.record.ui.ScreenRecordFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.ss.union.game.sdk.GameSdkVideo;
import com.ss.union.gamecommon.util.ActivityUtil;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.login.sdk.util.FragmentBuilder;
import com.ss.union.login.sdk.helper.LoginNavigator;
import com.ss.union.login.sdk.ui.AnnounceFragment;
import com.ss.union.login.sdk.ui.BaseLoginFragment;
import com.ss.union.login.sdk.ui.LoginSelectFragment;
import com.ss.union.login.sdk.ui.GuestSwitchDialog;
import com.ss.union.login.sdk.ui.SmsLoginFragment;
import com.ss.union.login.sdk.ui.SwitchAccountFragment;
import com.ss.union.login.sdk.ui.VisitorBindFragment;
import com.ss.union.login.sdk.ui.PhoneLoginFragment;
import com.ss.union.login.sdk.model.AnnounceInfo;
import com.ss.union.sdk.article.base.activity.BaseActivity;
import com.ss.union.sdk.video.preview.RecordVideoPreviewFragment;
import com.ss.union.sdk.video.preview.HqVideoPreviewFragment;

import java.util.ArrayList;

public class MobileActivity extends BaseActivity {
    public static final String TAG = "MobileActivity";
    public static final String FRAGMENT_KEY_SUCCESS = "success";
    public static final String FRAGMENT_KEY_RETRY_TIME = "retry_time";
    /**
     * 分享平台参数
     */
    public static final String BUNDLE_SHARE_TYPE = "type";
    public static final String FRAGMENT_KEY_CURRENT_TIME = "current_time";
    public static final String BUNDLE_FLOW_TYPE = "flow_type";
    public static final String BUNDLE_PATH = "path";
    public static final String BUNDLE_HQ = "hq_video";
    public static final String BUNDLE_CAPTCHA_SCENARIO = "captcha_scenario";
    public static final String BUNDLE_CAPTCHA_DATA = "captcha_data";
    public static final String BUNDLE_ANNOUNCE_KEY = "announces";
    public static final String KEY_IS_BG_TRANSPARENT = "bg_transparent";
    public static final String ACTIVITY_RESULT_MESSAGE = "result_msg";
    public static final String ACTIVITY_RESULT_CODE = "result_code";
    public static final String ACTIVITY_RESULT_ERROR_MSG = "error_msg";
    public static final String ACTIVITY_RESULT_ERROR_CODE = "error_code";
    public static final String ACTIVITY_RESULT_CODE_LOGIN = "login";
    public static final String ACTIVITY_RESULT_CODE_SWITCH_ACCOUNT = "switch_account";
    public static final String ACTIVITY_RESULT_CODE_VISITOR_BIND = "visitor_bind";
    public static final String ACTIVITY_RESULT_CODE_DOUYIN_SUCCESS = "dy_share_success";
    public static final String ACTIVITY_RESULT_CODE_DOUYIN_FAILE = "dy_share_fail";
    public static final String BUNDLE_CONIFG_CHANGE = "config_change";

    public static final String FRAGMENT_KEY_FROM_INDEX = "index";

    /**
     * 重新登陆还是切换
     */
    public static final String FRAGMENT_KEY_ACTION_TYPE = "action_type";
    /**
     * These action values are stored under FRAGMENT_KEY_ACTION_TYPE in fragment arguments:
     * handleFlow passes FRAGMENT_ACTION_TYPE_LOGIN for the login select flow, and
     * showSwitchAccount passes FRAGMENT_ACTION_TYPE_SWITCH.
     */
    public static final String FRAGMENT_ACTION_TYPE_LOGIN = "action_type_login";
    public static final String FRAGMENT_ACTION_TYPE_BIND = "action_type_bind";
    public static final String FRAGMENT_ACTION_TYPE_SWITCH = "action_type_switch";
    public static final String FRAGMENT_KEY_MOBILE = "mobile";
    public static final String FRAGMENT_KEY_USER = "user";
    /**
     * Fragment indexes 1 to 8 are looked up by getFragmentClass; the flow codes below start at 9,
     * so the two ranges never share a value.
     */
    public static final int LOGIN_SELECT_FRAGMENT_INDEX = 1;
    public static final int BROWSER_FRAGMENT_INDEX = 2;
    public static final int SMS_CODE_LOGIN_FRAGMENT_INDEX = 3;
    public static final int SMS_CODE_FRAGMENT_INDEX = 4;
    public static final int SWITCH_ACCOUNT_FRAGMENT_INDEX = 5;
    public static final int WARNING_FRAGMENT_INDEX = 6;
    public static final int VISITOR_BIND_FRAGMENT_INDEX = 7;
    public static final int SWITCH_ACCOUNT_SMS_SWITCH_FRAGMENT_INDEX = 8;

    /**
     * Flow codes are carried in BUNDLE_FLOW_TYPE and dispatched by handleFlow. FLOW_LOGIN (9) is
     * what initViews falls back to when the extra is absent, and handleFlow has no case for it.
     */
    public static final int FLOW_LOGIN = 9;
    public static final int FLOW_LOGIN_SELECT_CODE = 10;
    public static final int FLOW_LOGIN_SWITCH_ACCOUNT = 11;
    public static final int FLOW_VISITOR_BIND_ACCOUNT = 12;
    public static final int FLOW_ANNOUNCE_CODE = 13;
    public static final int FLOW_QUICK_LOGIN_CODE = 14;
    public static final int FLOW_SCREEN_RECORD = 15;
    public static final int FLOW_VIDEO_PREVIEW = 16;

    /**
     * Maps a fragment index to its login fragment class. Only indexes 1, 3, 5, 7 and 8 have a
     * class, so BROWSER_FRAGMENT_INDEX (2), SMS_CODE_FRAGMENT_INDEX (4), WARNING_FRAGMENT_INDEX
     * (6) or any unknown value yield null, which callers must check for.
     */
    public static Class<? extends BaseLoginFragment> getFragmentClass(int index) {
        Class<? extends BaseLoginFragment> clazz;
        switch (index) {
            case LOGIN_SELECT_FRAGMENT_INDEX:
                clazz = LoginSelectFragment.class;
                break;
            case SMS_CODE_LOGIN_FRAGMENT_INDEX:
                clazz = PhoneLoginFragment.class;
                break;
            case SWITCH_ACCOUNT_FRAGMENT_INDEX:
                clazz = SwitchAccountFragment.class;
                break;
            case VISITOR_BIND_FRAGMENT_INDEX:
                clazz = VisitorBindFragment.class;
                break;
            case SWITCH_ACCOUNT_SMS_SWITCH_FRAGMENT_INDEX:
                clazz = SmsLoginFragment.class;
                break;
            default:
                clazz = null;
                break;
        }
        return clazz;
    }

    @Override
    public int getLayoutId() {
        // The layout is resolved by name at run time through ResourceUtil, and it must contain a
        // view named fragment_container, the container that replaceFragment targets.
        return ResourceUtil.getInstance().getResourceId("layout", "lg_mobile_activity");
    }

    @Override
    public void initViews() {
        super.initViews();
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so input fields in the
        // login fragments stay visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int flowType = getIntent().getIntExtra(BUNDLE_FLOW_TYPE, FLOW_LOGIN);
        // startScreenRecord sets this flag to true. The transparent color then replaces the window
        // background before any fragment is shown.
        if (getIntent().getBooleanExtra(KEY_IS_BG_TRANSPARENT, false)) {
            getWindow().setBackgroundDrawableResource(ResourceUtil.getInstance().getResourceId("color", "transparent"));
        }
        handleFlow(flowType);
    }

    /**
     * 批量启动过渡页
     */
    public static void startAnnounce(Context activity, int requestCode, ArrayList<AnnounceInfo> brandInfoList) {
        // Takes a Context rather than an Activity. handleFlow reads the list back with
        // getParcelableArrayListExtra, so it must arrive under BUNDLE_ANNOUNCE_KEY as a parcelable
        // list.
        launchWithAnnounces(activity, requestCode, FLOW_ANNOUNCE_CODE, brandInfoList);
    }

    /**
     * 登录／绑定方法
     */
    public static void startLoginSelect(Activity activity, int requestCode) {
        launch(activity, requestCode, FLOW_LOGIN_SELECT_CODE);
    }

    public static void startSwitchAccount(Activity activity, int requestCode) {
        launch(activity, requestCode, FLOW_LOGIN_SWITCH_ACCOUNT);
    }
    public static void startVisitorBind(Activity activity, int requestCode) {
        launch(activity, requestCode, FLOW_VISITOR_BIND_ACCOUNT);
    }

    /**
     * Used by the login select, switch account and visitor bind starters. Only the flow code is
     * set, so the window background stays as the layout defines it.
     */
    private static void launch(Activity activity, int requestCode, int flowCode) {
        LoginNavigator.ActivityLauncher.with(activity)
                .target(MobileActivity.class)
                .putExtra(BUNDLE_FLOW_TYPE, flowCode)
                .requestCode(requestCode)
                .start();
    }

    /**
     * Same as launch, but it also sets KEY_IS_BG_TRANSPARENT, which initViews checks before
     * dispatching the flow.
     */
    private static void launchTransparent(Activity activity, int requestCode, int flowCode, boolean isBgTransparent) {
        LoginNavigator.ActivityLauncher.with(activity)
                .target(MobileActivity.class)
                .putExtra(BUNDLE_FLOW_TYPE, flowCode)
                .putExtra(KEY_IS_BG_TRANSPARENT, isBgTransparent)
                .requestCode(requestCode)
                .start();
    }



    private static void launchWithAnnounces(Context context, int requestCode, int flowCode, ArrayList<AnnounceInfo> announceInfoList) {
        LoginNavigator.ActivityLauncher.with(context)
                .target(MobileActivity.class)
                .putExtra(BUNDLE_FLOW_TYPE, flowCode)
                .putExtra(BUNDLE_ANNOUNCE_KEY, announceInfoList)
                .requestCode(requestCode)
                .start();
    }


    public static void startScreenRecord(Activity activity, int requestCode) {
        launchTransparent(activity, requestCode, FLOW_SCREEN_RECORD, true);
    }

    /**
     * Never pops the back stack: the fragment always replaces the container.
     */
    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, false);
    }

    /**
     * When no fragment is attached yet, the first fragment replaces the empty container without a
     * back stack entry, so back on it reaches the empty-stack branch of onBackPressed. Later
     * fragments are added to the back stack so back returns to the previous one. When popStack is
     * true and the stack is not empty, the top entry is popped and the passed fragment is never
     * shown. The tag is the simple class name, e.g. "PhoneLoginFragment".
     */
    public void replaceFragment(Fragment fragment, boolean popStack) {
        if (getSupportFragmentManager().getFragments() != null && !getSupportFragmentManager().getFragments().isEmpty()) {
            if (popStack && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                popFragmentBackStack();
            } else {
                // commitAllowingStateLoss lets the transaction run even after the activity has
                // saved its state, at the cost of losing it if the activity is later restored.
                beginAnimatedTransaction().replace(ResourceUtil.getInstance().getResourceId("id", "fragment_container"), fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commitAllowingStateLoss();
            }
        } else {
            beginAnimatedTransaction().replace(ResourceUtil.getInstance().getResourceId("id", "fragment_container"), fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    public void popFragmentBackStack() {
        // popBackStack is asynchronous: the pop is queued and runs on a later pass of the main
        // thread, not before this method returns.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // Back is ignored entirely while ActivityUtil.isInvalid reports this activity invalid.
        // With an empty back stack the first fragment is on screen, so instead of letting super
        // finish the activity, it sets RESULT_OK and defers to LoginNavigator.fallbackIfCanceled.
        if(!ActivityUtil.isInvalid(this)){
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setResult(RESULT_OK);
                LoginNavigator.fallbackIfCanceled(this, true, true);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private FragmentTransaction beginAnimatedTransaction() {
        // Enter and exit animations apply to a forward replace, and pop-enter and pop-exit apply
        // to going back: new screens slide in from the right, and on back the previous one slides
        // in from the left.
        return getSupportFragmentManager().beginTransaction().setCustomAnimations(
                ResourceUtil.getInstance().getResourceId("anim", "slide_in_right"), ResourceUtil.getInstance().getResourceId("anim", "slide_out_left"),
                ResourceUtil.getInstance().getResourceId("anim", "slide_in_left"), ResourceUtil.getInstance().getResourceId("anim", "slide_out_right")
        );
    }

    private boolean isVisitor() {
        return SdkAccountManager.getInstance().isVisitor();
    }

    /**
     * Each case builds one fragment and shows it through replaceFragment. Codes without a case,
     * such as FLOW_LOGIN, set RESULT_OK and finish immediately.
     */
    private void handleFlow(int flowCode) {
        switch (flowCode) {
            case FLOW_LOGIN_SELECT_CODE:
                replaceFragment(FragmentBuilder.create(LoginSelectFragment.class)
                        .putString(FRAGMENT_KEY_ACTION_TYPE, FRAGMENT_ACTION_TYPE_LOGIN)
                        .build());
                break;
            case FLOW_LOGIN_SWITCH_ACCOUNT:
                showSwitchAccount();
                break;
            case FLOW_VISITOR_BIND_ACCOUNT:
                replaceFragment(new VisitorBindFragment());
                break;
            case FLOW_ANNOUNCE_CODE:
                // getParcelableArrayListExtra returns null when the extra is absent, and that null
                // is passed straight to AnnounceFragment.newInstance.
                ArrayList<AnnounceInfo> infoList = getIntent().getParcelableArrayListExtra(BUNDLE_ANNOUNCE_KEY);
                replaceFragment(AnnounceFragment.newInstance(infoList, 0));
                break;
            case FLOW_QUICK_LOGIN_CODE://手机快捷登录、注册
                replaceFragment(new PhoneLoginFragment());
                break;
            case FLOW_SCREEN_RECORD:
                replaceFragment(new ScreenRecordFragment());
                break;
            case FLOW_VIDEO_PREVIEW:
                // The share type decides the payload. A high quality type reads a
                // GameSdkVideo.HqVideo parcelable under BUNDLE_HQ. Any other type, including the
                // default 0 when the extra is absent, reads a file path under BUNDLE_PATH.
                Intent intent = getIntent();
                if (intent != null) {
                    int videoType = intent.getIntExtra(BUNDLE_SHARE_TYPE, 0);
                    if (GameSdkVideo.HqVideo.isHighQualityType(videoType)) {
                        GameSdkVideo.HqVideo hqVideoInfo = intent.getParcelableExtra(BUNDLE_HQ);
                        replaceFragment(HqVideoPreviewFragment.newInstance(videoType, hqVideoInfo));
                    } else {
                        String path = intent.getStringExtra(BUNDLE_PATH);
                        replaceFragment(RecordVideoPreviewFragment.newInstance(path, videoType));
                    }
                }
                break;
            default:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void showSwitchAccount() {
        // A visitor account gets GuestSwitchDialog and any other account gets
        // SwitchAccountFragment, both with FRAGMENT_ACTION_TYPE_SWITCH as their action type.
        if (isVisitor()) {
            replaceFragment(FragmentBuilder.create(GuestSwitchDialog.class)
                    .putString(FRAGMENT_KEY_ACTION_TYPE, FRAGMENT_ACTION_TYPE_SWITCH)
                    .build());
        } else {
            replaceFragment(FragmentBuilder.create(SwitchAccountFragment.class)
                    .putString(FRAGMENT_KEY_ACTION_TYPE, FRAGMENT_ACTION_TYPE_SWITCH)
                    .build());
        }
    }
}
