/*
 * Shows a single video preview screen, choosing between a high quality preview fragment and a
 * recorded-file preview fragment based on the share type extra. The two static starters use
 * LoginNavigator.ActivityLauncher to fill the intent, reusing MobileActivity's keys for the flow
 * code, share type and payload. onCreate locks the screen orientation, and initViews then reads
 * the flow code and hands it to showPreviewFragment. Fragment swapping and back handling follow
 * the same rules as MobileActivity: the first fragment gets no back stack entry, and back on an
 * empty stack sets RESULT_OK and defers to LoginNavigator.
 */
package com.ss.union.login.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.ss.union.game.sdk.GameSdkVideo;
import com.ss.union.gamecommon.util.ActivityUtil;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.login.sdk.helper.LoginNavigator;
import com.ss.union.sdk.article.base.activity.BaseActivity;
import com.ss.union.sdk.video.preview.HqVideoPreviewFragment;
import com.ss.union.sdk.video.preview.RecordVideoPreviewFragment;

public class VideoPreviewActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return ResourceUtil.getInstance().getResourceId("layout", "lg_mobile_activity");
    }

    @Override
    public void initViews() {
        super.initViews();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Unlike MobileActivity, the default here is FLOW_VIDEO_PREVIEW, so an intent without the
        // flow extra still shows a preview.
        int flowType = getIntent().getIntExtra(MobileActivity.BUNDLE_FLOW_TYPE, MobileActivity.FLOW_VIDEO_PREVIEW);
        showPreviewFragment(flowType);
    }

    /**
     * Sets only the path, which is read when shareType is not a high quality type. If shareType is
     * high quality, the preview reads BUNDLE_HQ instead, which this starter leaves unset, so it
     * receives null.
     */
    public static void startVideoPreview(Activity activity, int shareType, String videoPath, int requestCode) {
        LoginNavigator.ActivityLauncher.with(activity)
                .target(VideoPreviewActivity.class)
                .putExtra(MobileActivity.BUNDLE_FLOW_TYPE, MobileActivity.FLOW_VIDEO_PREVIEW)
                .putExtra(MobileActivity.BUNDLE_PATH, videoPath)
                .putExtra(MobileActivity.BUNDLE_SHARE_TYPE, shareType)
                .requestCode(requestCode)
                .start();
    }

    /**
     * The HqVideo is stored under BUNDLE_HQ, which is read back only when
     * GameSdkVideo.HqVideo.isHighQualityType(shareType) is true. Otherwise the preview looks for
     * BUNDLE_PATH and gets null.
     */
    public static void startHqVideoPreview(Activity activity, int shareType, GameSdkVideo.HqVideo info, int requestCode) {
        LoginNavigator.ActivityLauncher.with(activity)
                .target(VideoPreviewActivity.class)
                .putExtra(MobileActivity.BUNDLE_FLOW_TYPE, MobileActivity.FLOW_VIDEO_PREVIEW)
                .putExtra(MobileActivity.BUNDLE_HQ, info)
                .putExtra(MobileActivity.BUNDLE_SHARE_TYPE, shareType)
                .requestCode(requestCode)
                .start();
    }
    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, false);
    }

    /**
     * Same contract as MobileActivity.replaceFragment: the first fragment is committed without a
     * back stack entry and later ones with one, while popStack on a non-empty stack pops instead
     * of showing the argument.
     */
    public void replaceFragment(Fragment fragment, boolean popStack) {
        if (getSupportFragmentManager().getFragments() != null && !getSupportFragmentManager().getFragments().isEmpty()) {
            if (popStack && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                popFragmentBackStack();
            } else {
                beginAnimatedTransaction().replace(ResourceUtil.getInstance().getResourceId("id", "fragment_container"), fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commitAllowingStateLoss();
            }
        } else {
            beginAnimatedTransaction().replace(ResourceUtil.getInstance().getResourceId("id", "fragment_container"), fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    public void popFragmentBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // Ignored while the activity is invalid. With an empty back stack the preview is the first
        // screen, so it sets RESULT_OK and lets LoginNavigator.fallbackIfCanceled take over rather
        // than calling super.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The requested orientation is fixed to whichever one the activity starts in, before
        // super.onCreate runs, so rotating the device does not flip the preview. An undefined
        // orientation leaves the request unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    private FragmentTransaction beginAnimatedTransaction() {
        return getSupportFragmentManager().beginTransaction().setCustomAnimations(
                ResourceUtil.getInstance().getResourceId("anim", "slide_in_right"), ResourceUtil.getInstance().getResourceId("anim", "slide_out_left"),
                ResourceUtil.getInstance().getResourceId("anim", "slide_in_left"), ResourceUtil.getInstance().getResourceId("anim", "slide_out_right")
        );
    }

    /**
     * Any flow code other than FLOW_VIDEO_PREVIEW finishes the activity with RESULT_OK without
     * showing anything.
     */
    private void showPreviewFragment(int flowCode) {
        if (flowCode == MobileActivity.FLOW_VIDEO_PREVIEW){
            Intent intent = getIntent();
            if (intent != null) {
                int videoType = intent.getIntExtra(MobileActivity.BUNDLE_SHARE_TYPE, 0);
                if (GameSdkVideo.HqVideo.isHighQualityType(videoType)) {
                    GameSdkVideo.HqVideo hqVideoInfo = intent.getParcelableExtra(MobileActivity.BUNDLE_HQ);
                    replaceFragment(HqVideoPreviewFragment.newInstance(videoType, hqVideoInfo));
                } else {
                    String path = intent.getStringExtra(MobileActivity.BUNDLE_PATH);
                    replaceFragment(RecordVideoPreviewFragment.newInstance(path, videoType));
                }
            }
        }else{
            setResult(RESULT_OK);
            finish();
        }
    }
}
