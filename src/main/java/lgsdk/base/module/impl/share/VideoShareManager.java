/*
 * Runs three flows from one shared instance. It sends media to Douyin through the TikTok open API,
 * records the screen into an MP4 with MediaProjection, MediaRecorder and a mirroring
 * VirtualDisplay, and compiles a video with VEEditor before optionally handing the result to the
 * same Douyin share. Recording state (projection, recorder, display, file path and pending
 * callback) lives on the instance, so there is one recording at a time. Calls must come in order:
 * START stores the callback and opens the capture request, onProjectionGranted or
 * onProjectionDenied completes it, and then PAUSE, RESUME and STOP act on the running recorder.
 */
package lgsdk.base.module.impl.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.share.Share;
import com.ss.android.vesdk.VEEditor;
import com.ss.union.game.sdk.RecordScreenPrefs;
import com.ss.union.gamecommon.util.FileUtil;
import com.ss.union.gamecommon.util.PackageUtil;
import com.ss.union.gamecommon.util.PermissionUtil;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.sdk.videoshare.activity.TikTokShareEntryActivity;
import com.ss.union.sdk.videoshare.callback.LGAIVideoEditorShareCallback;
import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.callback.LGScreenRecordCallback;
import com.ss.union.sdk.videoshare.dto.LGAIVideoEditorShareDTO;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;
import com.ss.union.sdk.videoshare.dto.enums.LGScreenRecordOperate;
import com.ss.union.sdk.videoshare.result.LGAIVideoEditorShareResult;
import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;
import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import light.game.sdk.core.log.LoginStatistics;
import light.game.sdk.core.util.PathUtils;
import light.game.sdk.core.util.device.DeviceInfo;
import lightgame.core.sdk.common.share.ShareManager;

/**
 * Douyin sharing, screen recording and the AI video edit.
 */
public class VideoShareManager {
    /**
     * The shortest video the AI edit takes, in milliseconds.
     */
    public static final long MIN_EDIT_DURATION = 3000L;
    /**
     * Sent through fail both when START finds a recording running and when PAUSE, RESUME or STOP
     * find none.
     */
    public static final int ERRNO_NOT_RECORDING = -1;
    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    /**
     * Created eagerly, so every caller shares its recording state.
     */
    private static final VideoShareManager INSTANCE = new VideoShareManager();

    /**
     * Main-looper handler through which the projection's stop callback and every VEEditor callback
     * are delivered.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Set by START and read by onProjectionGranted; onProjectionDenied and stopRecording clear it.
     */
    private LGScreenRecordCallback recordCallback;
    private MediaProjection projection;
    private MediaRecorder recorder;
    private VirtualDisplay display;
    /**
     * Path of the file the current recording writes; STOP returns it when the file exists.
     */
    private String recordPath;

    public static VideoShareManager getInstance() {
        return INSTANCE;
    }

    public static boolean checkSupDouYinShare(Context context) {
        return TikTokOpenApiFactory.create(context, 1).isAppSupportShare();
    }

    /**
     * Whether recording is on, with the code and message the config gave.
     */
    public static LGScreenRecordResult checkSupScreenRecord() {
        RecordScreenPrefs prefs = RecordScreenPrefs.getInstance();
        LGScreenRecordResult result = new LGScreenRecordResult();
        result.isSupport = prefs.isEnabled();
        result.setErrno(prefs.getCode());
        result.setErrMsg(prefs.getErrorMessage());
        return result;
    }

    /**
     * Sends the files to Douyin; its answer reaches the callback through the share entry activity.
     */
    public void douYinShare(LGDouYinShareCallback callback, LGDouYinShareDTO dto) {
        TiktokOpenApi api = TikTokOpenApiFactory.create(dto.activity, 1);
        LGDouYinShareResult result = new LGDouYinShareResult();
        // Douyin must be able to share; if the package is installed but cannot share, the errno is
        // UN_SUP, otherwise UN_INSTALLED.
        if (!api.isAppSupportShare()) {
            result.setErrno(PackageUtil.isInstalled(dto.activity, DOUYIN_PACKAGE)
                    ? LGDouYinShareResult.ERRNO_DOUYIN_UN_SUP : LGDouYinShareResult.ERRNO_DOYYIN_UN_INSTALLED);
            callback.onFail(result);
            return;
        }
        // A missing or empty path list fails before anything is registered with ShareManager.
        if (dto.pathList == null || dto.pathList.isEmpty()) {
            result.setErrno(LGDouYinShareResult.ERRNO_PATHLIST_EMPTY);
            callback.onFail(result);
            return;
        }
        Share.Request request = new Share.Request();
        request.mediaPaths.addAll(dto.pathList);
        request.isVideo = dto.type == LGDouYinShareDTO.Type.VIDEO;
        request.microAppInfo = dto.dyMicroAppInfo;
        // Each request is marked with a fresh random state.
        request.state = UUID.randomUUID().toString();
        request.callerLocalEntry = TikTokShareEntryActivity.class.getName();
        // The pending share is registered before sending, so the entry activity named above can
        // find the callback when Douyin answers; if the send fails, it is unregistered and
        // ERRNO_SEND_FAIL is reported instead.
        ShareManager.getInstance().setShare(dto, callback);
        EventLogger.logEvent("Light_GAME", "share_douyin", "call_douyin_share", dto.type.getName());
        if (!api.share(request)) {
            ShareManager.getInstance().clear();
            result.setErrno(LGDouYinShareResult.ERRNO_SEND_FAIL);
            callback.onFail(result);
        }
    }

    public void screenRecordOperate(Activity activity, LGScreenRecordOperate operate, LGScreenRecordCallback callback) {
        // Every operation first checks the config switch; when it is off, the callback gets the
        // config's own code and message.
        LGScreenRecordResult supported = checkSupScreenRecord();
        if (!supported.isSupport) {
            callback.onFail(supported);
            return;
        }
        switch (operate) {
            case START:
                // A non-null recorder means a recording is running or paused.
                if (recorder != null) {
                    fail(callback, ERRNO_NOT_RECORDING, "正在录屏");
                    return;
                }
                // START reports nothing itself; the stored callback hears from onProjectionGranted
                // or onProjectionDenied.
                recordCallback = callback;
                MobileActivity.startScreenRecord(activity, MobileActivity.FLOW_SCREEN_RECORD);
                break;
            case PAUSE:
            case RESUME:
                if (recorder == null) {
                    fail(callback, ERRNO_NOT_RECORDING, "未在录屏");
                    return;
                }
                if (operate == LGScreenRecordOperate.PAUSE) {
                    recorder.pause();
                } else {
                    recorder.resume();
                }
                callback.onSuc(success(null));
                break;
            case STOP:
                if (recorder == null) {
                    fail(callback, ERRNO_NOT_RECORDING, "未在录屏");
                    return;
                }
                // Success needs both a stop that did not throw and the file on disk; otherwise
                // -202 is reported.
                String path = recordPath;
                boolean stopped = stopRecording();
                if (stopped && FileUtil.isFileExists(path)) {
                    callback.onSuc(success(path));
                } else {
                    fail(callback, -202, "录屏失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The user let the screen be captured: recording starts into a new file.
     */
    public void onProjectionGranted(Activity activity, int resultCode, Intent data) {
        // Kept locally because a failure calls stopRecording, which clears recordCallback, yet the
        // failure must still reach this callback; it is null when no START is pending.
        LGScreenRecordCallback callback = recordCallback;
        try {
            MediaProjectionManager manager =
                    (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            projection = manager.getMediaProjection(resultCode, data);
            if (projection == null) {
                throw new IllegalStateException("no media projection");
            }
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // Sizes are rounded down to even numbers for the H.264 encoder: 1081 pixels gives 1081
            // / 2 * 2 = 1080.
            int width = metrics.widthPixels / 2 * 2;
            int height = metrics.heightPixels / 2 * 2;
            recordPath = new File(PathUtils.getRecordDir(activity), "record_" + System.currentTimeMillis() + ".mp4").getPath();
            recorder = new MediaRecorder();
            // MediaRecorder takes its settings in this order: source, then output format, then
            // encoder and its sizes and rates, then output file and prepare.
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(30);
            // 4 * 1024 * 1024 = 4,194,304 bits per second.
            recorder.setVideoEncodingBitRate(4 * 1024 * 1024);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            // onStop runs later on the main handler. Comparing against the projection it was
            // registered for stops a stale stop from tearing down a newer recording, such as the
            // one that stopRecording's own projection.stop() triggers after the field is cleared.
            final MediaProjection granted = projection;
            // Android asks for a callback before capture starts; a capture that ends ends the recording.
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    if (projection == granted) {
                        stopRecording();
                    }
                }
            }, main);
            // The virtual display mirrors the screen into the recorder's input surface, which
            // exists only after prepare.
            display = projection.createVirtualDisplay("lg_screen_record", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
            recorder.start();
            LoginStatistics.log("LightGameLog", "fun_record 录屏", "recording to " + recordPath);
            // Success here means recording has begun; the file path comes with STOP.
            if (callback != null) {
                callback.onSuc(success(null));
            }
        } catch (Exception e) {
            LoginStatistics.log("LightGameLog", "fun_record 录屏", "start failed: " + e);
            stopRecording();
            if (callback != null) {
                fail(callback, -202, RecordScreenPrefs.getInstance().getErrorMessage());
            }
        }
    }

    /**
     * The user refused capture, so the pending START callback, if any, gets -202 and is dropped.
     */
    public void onProjectionDenied() {
        LGScreenRecordCallback callback = recordCallback;
        recordCallback = null;
        if (callback != null) {
            fail(callback, -202, RecordScreenPrefs.getInstance().getErrorMessage());
        }
    }

    /**
     * Stops and releases the recorder, virtual display and projection in that order, then clears
     * them and the pending callback so START can run again. MediaRecorder.stop throws when nothing
     * was recorded; the result is false only in that case, and the release still happens.
     */
    private boolean stopRecording() {
        boolean stopped = true;
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (RuntimeException e) {
            stopped = false;
        }
        if (recorder != null) {
            recorder.release();
        }
        if (display != null) {
            display.release();
        }
        if (projection != null) {
            projection.stop();
        }
        recorder = null;
        display = null;
        projection = null;
        recordCallback = null;
        return stopped;
    }

    /**
     * A success result has errno 0, with a video path only for STOP.
     */
    private static LGScreenRecordResult success(String path) {
        LGScreenRecordResult result = new LGScreenRecordResult();
        result.isSupport = true;
        result.videoPath = path;
        result.setErrno(0);
        return result;
    }

    /**
     * Failure results still mark recording as supported, since the switch check has already
     * passed.
     */
    private static void fail(LGScreenRecordCallback callback, int code, String message) {
        LGScreenRecordResult result = new LGScreenRecordResult();
        result.isSupport = true;
        result.setErrno(code);
        result.setErrMsg(message);
        callback.onFail(result);
    }

    /**
     * Edits the video with the downloaded effect and music, then shares it to Douyin when asked.
     */
    public void shareAiEditorVideo(final LGAIVideoEditorShareDTO dto, final LGAIVideoEditorShareCallback callback) {
        Activity activity = dto.activity;
        // Checks run in order, and the first that fails gives its errno: config switch, read and
        // write storage permissions, a valid input path, a duration of at least MIN_EDIT_DURATION
        // (a 2500 ms clip fails with ERRNO_VIDEO_TOO_SHORT), and editor init.
        if (!RecordScreenPrefs.getInstance().isEnabled()) {
            aiFail(callback, LGAIVideoEditorShareResult.ERRNO_SYSTEM_UNSUPPORT_VIDEO_EDITOR);
            return;
        }
        if (!PermissionUtil.hasPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")
                || !PermissionUtil.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            aiFail(callback, LGAIVideoEditorShareResult.ERRNO_NO_EXTERNAL_PERMISSION);
            return;
        }
        if (!FileUtil.isValidPath(dto.inputVideoPath)) {
            aiFail(callback, LGAIVideoEditorShareResult.ERRNO_IMPORT_FILE_FAIL);
            return;
        }
        if (DeviceInfo.getVideoInfo(dto.inputVideoPath).duration < MIN_EDIT_DURATION) {
            aiFail(callback, LGAIVideoEditorShareResult.ERRNO_VIDEO_TOO_SHORT);
            return;
        }
        // The editor works in lg_ai_edit under the app's files directory and loads effects and
        // music from the SDK's effect and music folders.
        VEEditor editor = new VEEditor(new File(activity.getFilesDir(), "lg_ai_edit").getPath());
        if (editor.init(dto.inputVideoPath, PathUtils.getEffectDir(activity), PathUtils.getBgmDir(activity)) != VEEditor.OK) {
            aiFail(callback, LGAIVideoEditorShareResult.ERRNO_INIT_FAIL);
            return;
        }
        EventLogger.logEvent("Light_GAME", "smart_edit", "start_edit");
        // Every compile callback is reposted to the main looper, so the caller's callback always
        // runs on the main thread.
        editor.compile(new VEEditor.CompileListener() {
            @Override
            public void onProgress(final int progress) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onEditingProgress(progress);
                    }
                });
            }

            @Override
            public void onDone(final String outputPath) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onEdited(dto, callback, outputPath);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The editor's own code and message are dropped; the caller sees only
                        // ERRNO_COMPILE_FAIL.
                        aiFail(callback, LGAIVideoEditorShareResult.ERRNO_COMPILE_FAIL);
                    }
                });
            }
        });
    }

    /**
     * Without the share flag, the edited path is returned at once. With it, the edited file
     * becomes the only path of a new Douyin share whose answer is relayed, with the edited path
     * included on both success and failure.
     */
    private void onEdited(LGAIVideoEditorShareDTO dto, final LGAIVideoEditorShareCallback callback, final String path) {
        if (!dto.dyShareAfterEditedVideo) {
            LGAIVideoEditorShareResult result = new LGAIVideoEditorShareResult();
            result.setErrno(0);
            result.aiEditedVideoPath = path;
            callback.onSuc(result);
            return;
        }
        LGDouYinShareDTO shareDTO = new LGDouYinShareDTO();
        shareDTO.activity = dto.activity;
        shareDTO.backClassName = dto.backClassName;
        shareDTO.dyMicroAppInfo = dto.dyMicroAppInfo;
        shareDTO.pathList = new ArrayList<>();
        shareDTO.pathList.add(path);
        douYinShare(new LGDouYinShareCallback() {
            @Override
            public void onSuc(LGDouYinShareResult shareResult) {
                LGAIVideoEditorShareResult result = new LGAIVideoEditorShareResult();
                result.setErrno(0);
                result.aiEditedVideoPath = path;
                result.stayInDouYin = shareResult.stayInDouYin;
                callback.onSuc(result);
            }

            @Override
            public void onFail(LGDouYinShareResult shareResult) {
                LGAIVideoEditorShareResult result = new LGAIVideoEditorShareResult();
                result.setErrno(shareResult.getErrNo());
                result.setErrMsg(shareResult.getErrMsg());
                result.aiEditedVideoPath = path;
                callback.onFail(result);
            }

            // Album saves are not reported to the AI edit callback.
            @Override
            public void onSaveAlbum(ArrayList list) {
            }
        }, shareDTO);
    }

    /**
     * AI failures carry only an errno, with no message.
     */
    private static void aiFail(LGAIVideoEditorShareCallback callback, int code) {
        LGAIVideoEditorShareResult result = new LGAIVideoEditorShareResult();
        result.setErrno(code);
        callback.onFail(result);
    }
}
