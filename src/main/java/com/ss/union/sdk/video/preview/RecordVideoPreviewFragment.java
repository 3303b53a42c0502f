/*
 * Previews a screen recording given by file path and ends its host activity with a share or cancel
 * result. onCreate reads the path and type, onCreateView inflates the layout and attaches the
 * controller and a one-shot layout listener, and onViewCreated loads a thumbnail, attaches the
 * button listeners and starts playback. On share, the recording is first copied to the share
 * location when permitted. The share then finishes at once if third-party scope is held, or goes
 * through Douyin authorization and login, after which handleMsg calls shareVideo again.
 */
package com.ss.union.sdk.video.preview;

import com.ss.union.login.sdk.core.LoginManager;
import com.ss.union.gamecommon.util.BackPressHelper;
import sdk.core.base.module.auth.ThirdPartyAuthManager;
import light.game.sdk.core.util.device.DeviceInfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ss.union.gamecommon.data.ResultInfo;
import com.ss.union.gamecommon.util.PermissionUtil;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.gamecommon.util.ToastUtil;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.result.LoginResult;
import com.ss.union.login.sdk.ui.BaseLoginFragment;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import com.ss.union.sdk.video.VideoPlayer;
import com.ss.union.sdk.video.VideoPlayerController;
import com.ss.union.sdk.video.VideoPlayerManager;
import com.ss.union.sdk.videoshare.service.ShareFileManager;

import java.io.File;
import java.io.IOException;

public class RecordVideoPreviewFragment extends BaseLoginFragment implements BackPressHelper.BackPressListener {

    VideoPlayer videoPlayer;
    ImageView closeButton;
    LinearLayout shareButton;

    /**
     * Captured once in onCreate; RecordLayoutListener uses it to pick a 9:16 or 16:9 width.
     */
    int orientation;

    boolean configChange;

    VideoPlayerController playerController;

    String videoPath;

    Bitmap thumbnail;

    int videoType;

    private boolean active;

    /**
     * Copies the file at videoPath to the path from ShareFileManager, replacing any file already
     * there, by draining a buffered source into a buffered sink on the calling thread; for the
     * share button that is the UI thread. Any exception is printed and swallowed, so sharing
     * proceeds even if the copy fails.
     */
    final void cacheVideo() {
        String filePath = ShareFileManager.getSharePath();
        Source source = null;
        BufferedSink bufferedSink = null;
        try {
            File file = new File(filePath);
            source = Okio.buffer(Okio.source(new File(videoPath)));
            bufferedSink = Okio.buffer(Okio.sink(file));
            bufferedSink.writeAll(source);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The sink is closed first, which flushes its buffered bytes to the file, and each
            // close has its own catch so a failure in one does not skip the other.
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns early for a null or empty path, and sets the thumbnail on the controller only when
     * DeviceInfo extracted one.
     */
    private void loadThumbnail() {
        if (TextUtils.isEmpty(videoPath)) return;
        thumbnail = DeviceInfo.getVideoInfo(videoPath).thumbnail;
        if (thumbnail != null) {
            playerController.setThumbnail(thumbnail);
        }
    }

    /**
     * Runs on a share tap and again after a successful login; if scope is still missing at that
     * point, authorization is requested once more.
     */
    final void shareVideo() {
        if (hasThirdPartyScope()) {
            finishWithResult(true, new ResultInfo());
        } else {
            requestDouyinAuth();
        }
    }

    private void requestDouyinAuth() {
        EventLogger.logEvent("Light_GAME", "quick_share_douyin_auth", "call_douyin_auth");
        ThirdPartyAuthManager.getInstance().authorizeDouyin(getActivity(), new RecordDouyinAuthCallback(this));
    }

    @Override
    public void handleMsg(Message msg) {
        Log.e("RecordVideoPreviewFragment", "handleMsg: ");
        // Messages without an object are ignored, and each case acts only on a LoginResult.
        if (msg.obj == null) {
            return;
        }

        // the Douyin authorization succeeded or failed
        switch (msg.what) {
            case LoginManager.MSG_SUCCESS: {
                if (msg.obj instanceof LoginResult) {
                    EventLogger.logEvent("Light_GAME", "quick_share_douyin_auth", "douyin_auth_result", "success");
                    shareVideo();
                }
                break;
            }
            case LoginManager.MSG_FAIL: {
                if (msg.obj instanceof LoginResult) {
                    // The value 2 marks a login-stage failure, as opposed to 1, which
                    // RecordDouyinAuthCallback logs when authorization fails.
                    EventLogger.logEvent("Light_GAME", "quick_share_douyin_auth", "douyin_auth_result", "fail", 2);
                    final LoginResult result = (LoginResult) msg.obj;
                    ToastUtil.show(getActivity(), result.errorMessage);
                }
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        orientation = getResources().getConfiguration().orientation;
        if (args != null) {
            videoType = args.getInt("type");
            // When config_change is true the window_show event is skipped; newInstance never sets
            // it, so it defaults to false.
            configChange = args.getBoolean("config_change");
            if (!configChange) {
                EventLogger.logEvent("Light_GAME", "window_show", "record_screen_preview_window");
            }
            // Null when no path argument was given; loadThumbnail returns early in that case.
            videoPath = args.getString("path");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("RecordVideoPreviewFragment", "onCreateView: ");
        View view = inflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_video_preview"), container, false);
        videoPlayer = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "video_player"));
        // The width depends on the laid-out height, so sizing is deferred to a listener that runs
        // once.
        videoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new RecordLayoutListener(this));
        closeButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "image_close"));
        shareButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "share"));
        // videoType is not handed to the player here; it is used only in the result Intent.
        playerController = new VideoPlayerController(getActivity());
        videoPlayer.setController(playerController);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("RecordVideoPreviewFragment", "onPause: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the shared player held by the VideoPlayerManager singleton when the fragment
        // becomes visible; onStop suspends it.
        VideoPlayerManager.getInstance().resumePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        VideoPlayerManager.getInstance().suspendPlayer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadThumbnail needs playerController, which onCreateView creates.
        loadThumbnail();
        shareButton.setOnClickListener(new RecordShareClickListener(this));
        closeButton.setOnClickListener(new RecordCancelClickListener(this));
        videoPlayer.setDataSource(videoPath, null);
        videoPlayer.start();

    }

    public static RecordVideoPreviewFragment newInstance(String path, int type) {
        Bundle args = new Bundle();
        RecordVideoPreviewFragment fragment = new RecordVideoPreviewFragment();

        args.putString("path", path);
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns silently when the activity is gone or finishing, so only the first result counts.
     * RESULT_OK is always set: the outcome is in the result_code extra, with the error extras
     * added only on failure, and no video id extra is added here.
     */
    void finishWithResult(boolean success, ResultInfo result) {

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent data = new Intent();
        if (success) {
            data.putExtra("result_code", "dy_share_success");
        } else {
            data.putExtra("result_code", "dy_share_fail");
            data.putExtra("error_msg", result.getMessage());
            data.putExtra("error_code", result.getCode());
        }
        data.putExtra("path", videoPath);
        data.putExtra("type", videoType);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * True only when both read and write external storage are granted. Nothing is requested here,
     * so without them the share button skips the copy and goes on to share.
     */
    boolean hasStoragePermissions(Activity activity) {
        String storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return PermissionUtil.hasPermission(activity, storagePermission) && PermissionUtil.hasPermission(activity, writePermission);
    }

    @Override
    public boolean isPreview() {
        return true;
    }
}
