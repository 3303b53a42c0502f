/*
 * Shows a selected high-quality video in a player and ends its host activity with a share or
 * cancel result. onCreate reads the parcelled video and type from the arguments, and onCreateView
 * inflates the layout and wires the player, its controller and a one-shot layout listener.
 * onViewCreated then records a play, attaches the button listeners and starts playback. Sharing
 * finishes at once when third-party scope is already held; otherwise it starts Douyin
 * authorization, and a successful login message in handleMsg calls shareVideo again.
 */
package com.ss.union.sdk.video.preview;

import com.ss.union.login.sdk.core.LoginManager;
import com.ss.union.gamecommon.util.BackPressHelper;
import app.core.base.image.ImageLoader;
import sdk.core.base.module.auth.ThirdPartyAuthManager;
import light.game.sdk.core.video.cache.VideoCacheManager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ss.union.game.sdk.GameSdkVideo;
import com.ss.union.gamecommon.data.ResultInfo;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.gamecommon.util.ToastUtil;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.result.LoginResult;
import com.ss.union.login.sdk.ui.BaseLoginFragment;
import com.ss.union.sdk.video.VideoPlayer;
import com.ss.union.sdk.video.VideoPlayerController;
import com.ss.union.sdk.video.VideoPlayerManager;

public class HqVideoPreviewFragment extends BaseLoginFragment implements BackPressHelper.BackPressListener {

    VideoPlayer videoPlayer;
    ImageView closeButton;
    LinearLayout shareButton;

    /**
     * Captured once in onCreate and not refreshed by onConfigurationChanged; VideoLayoutListener
     * reads it to decide whether the share button takes the player's width.
     */
    int orientation;

    /**
     * Read from the config_change argument, and when true the window_show event is not logged
     * again; newInstance never sets it, so it is false by default.
     */
    boolean configChange;

    VideoPlayerController playerController;

    String videoPath;

    int videoType;

    int videoId;

    /**
     * Null when the hq_video argument is missing, which leaves videoPath null and videoId 0.
     */
    GameSdkVideo.HqVideo videoInfo;

    private boolean active;

    /**
     * Loads the cover image into the controller's thumbnail view and writes the play count plus
     * one to the video cache, e.g. a parcelled count of 4 is stored as 5. The count comes from the
     * argument snapshot, so a second call writes 5 again rather than 6. Needs playerController,
     * which onCreateView creates.
     */
    private void recordPlay() {
        if (videoInfo != null) {
            String coverUrl = videoInfo.coverUrl;
            ImageLoader.with(this).load(coverUrl).into(playerController.getThumbnailView());
            int playCount = videoInfo.playCount + 1;
            VideoCacheManager.getInstance(getActivity().getApplicationContext()).updatePlayCount(videoInfo.id, playCount);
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
        EventLogger.logEvent("Light_GAME", "good_video_share_douyin_auth", "call_douyin_auth");
        ThirdPartyAuthManager.getInstance().authorizeDouyin(getActivity(), new DouyinAuthCallback(this));
    }

    @Override
    public void handleMsg(Message msg) {
        // Messages without an object are ignored, and inside each case only a LoginResult object
        // is acted on.
        if (msg.obj == null) {
            return;
        }
        // Both branches need the activity, so a detached fragment drops the message.
        if (getActivity() == null) {
            return;
        }
        // the Douyin authorization succeeded or failed
        switch (msg.what) {
            case LoginManager.MSG_SUCCESS: {
                if (msg.obj instanceof LoginResult) {
                    EventLogger.logEvent("Light_GAME", "good_video_share_douyin_auth", "douyin_auth_result", "success");
                    shareVideo();
                }
                break;
            }
            case LoginManager.MSG_FAIL: {
                if (msg.obj instanceof LoginResult) {
                    // The value 2 marks a failure at the login stage, as opposed to 1, which
                    // DouyinAuthCallback logs when authorization itself fails.
                    EventLogger.logEvent("Light_GAME", "good_video_share_douyin_auth", "douyin_auth_result", "fail", 2);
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
            configChange = args.getBoolean("config_change");
            if (!configChange) {
                EventLogger.logEvent("Light_GAME", "window_show", "good_video_preview_window");
            }
            videoInfo = args.getParcelable("hq_video");
            if (videoInfo != null) {
                videoPath = videoInfo.path;
                videoId = videoInfo.id;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_hiq_video_preview"), container, false);
        videoPlayer = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "video_player"));
        // The player's height is known only after layout, so its width is set from a global layout
        // listener.
        videoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(this));
        closeButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "image_close"));
        shareButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "share"));
        // Created here, before onViewCreated runs, because recordPlay reads its thumbnail view.
        playerController = new VideoPlayerController(getActivity());
        videoPlayer.setType(videoType);
        videoPlayer.setVideoID(videoId);
        videoPlayer.setController(playerController);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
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
        recordPlay();
        shareButton.setOnClickListener(new ShareClickListener(this));
        closeButton.setOnClickListener(new CancelClickListener(this));
        videoPlayer.setDataSource(videoPath, null);
        videoPlayer.start();

    }

    /**
     * Does nothing when the activity is gone or already finishing, so a second tap after the first
     * result is ignored. The activity result is always RESULT_OK: the outcome travels in the
     * result_code extra, and the error message and code extras are added only on failure.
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
        data.putExtra("video_id", videoInfo.id);
        data.putExtra("path", videoPath);
        data.putExtra("type", videoType);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Packs the video and type into the arguments that onCreate reads; config_change is left
     * unset.
     */
    public static HqVideoPreviewFragment newInstance(int type, GameSdkVideo.HqVideo video) {
        Bundle args = new Bundle();
        HqVideoPreviewFragment fragment = new HqVideoPreviewFragment();

        args.putParcelable("hq_video", video);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isPreview() {
        return true;
    }
}
