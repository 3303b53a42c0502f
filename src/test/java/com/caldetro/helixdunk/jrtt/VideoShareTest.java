/*
 * Runs the game SDK's video sharing features end to end under Robolectric: quick share with its
 * preview screen, Douyin share answered through the share entry activity, high-quality video
 * share, AI editing and screen recording. Each test starts a game through SdkHarness and calls
 * LGSDK. It then plays the outside parts itself: network state, installed apps, storage
 * permission, Douyin's answer intent and the system's screen capture answer. Every callback
 * appends a short line to results, and the tests compare that whole list, so both the order of the
 * SDK's checks and the order of its answers matter. The server config is set once for the class,
 * before any test starts a game.
 */
package com.caldetro.helixdunk.jrtt;

import static com.caldetro.helixdunk.jrtt.SdkHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.view.TextureView;

import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.activity.VideoPreviewActivity;
import com.ss.union.sdk.videoshare.activity.TikTokShareEntryActivity;
import com.ss.union.sdk.videoshare.callback.LGAIVideoEditorShareCallback;
import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.callback.LGHighQualityVideoShareCallback;
import com.ss.union.sdk.videoshare.callback.LGScreenRecordCallback;
import com.ss.union.sdk.videoshare.dto.LGAIVideoEditorShareDTO;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;
import com.ss.union.sdk.videoshare.dto.enums.LGScreenRecordOperate;
import com.ss.union.sdk.videoshare.result.LGAIVideoEditorShareResult;
import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;
import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lgsdk.base.module.impl.share.VideoShareManager;
import standin.server.SdkServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class VideoShareTest {
    /**
     * Callbacks append here as "suc" or "fail" plus code and message, in arrival order; a
     * CopyOnWriteArrayList lets callbacks add while a waiting test reads it. JUnit builds a new
     * instance per test, so each test starts with an empty list.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    /**
     * Runs once before all tests: screen recording is switched on and one high-quality video is
     * offered. One share is left (share_count 1); the high-quality test waits to see that count in
     * the preferences and then uses it up.
     */
    @BeforeClass
    public static void serverState() throws Exception {
        SdkServerStandIn server = SdkHarness.server();
        server.setConfig(new JSONObject().put("record_screen_switch", true).put("record_screen_code", 0)
                .put("share_count", 1)
                .put("hq_video", new JSONObject().put("id", 9).put("path", "/hq/9.mp4").put("play_count", 0)));
    }

    /**
     * Each answer becomes one results line with its error number and message; album saves are not
     * recorded.
     */
    private LGDouYinShareCallback shareCallback() {
        return new LGDouYinShareCallback() {
            @Override
            public void onSuc(LGDouYinShareResult result) {
                results.add("suc " + result.getErrNo() + " " + result.getErrMsg());
            }

            @Override
            public void onFail(LGDouYinShareResult result) {
                results.add("fail " + result.getErrNo() + " " + result.getErrMsg());
            }

            @Override
            public void onSaveAlbum(ArrayList list) {
            }
        };
    }

    /**
     * Creates a 4096-byte file of zeros in the app's files directory and registers durationMs as
     * its length with the shadow metadata retriever, so the SDK reads that duration without real
     * media. Writing the same name again replaces the file, which the quick share test uses to
     * restore a deleted video; it also makes .jpg files with duration 0.
     */
    private static String video(String name, long durationMs) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(durationMs));
        return file.getPath();
    }

    /**
     * Until these two are granted, the checks stop at the permission step: quick share fails -1005
     * and AI editing fails -3005.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Builds a share request for the game activity with the given paths in order; with no paths
     * the list stays empty, which quick share rejects with -1003.
     */
    private static LGDouYinShareDTO dto(ExampleGameActivity game, String... paths) {
        LGDouYinShareDTO dto = new LGDouYinShareDTO();
        dto.activity = game;
        for (String path : paths) {
            dto.pathList.add(path);
        }
        return dto;
    }

    /** Douyin's answer arrives at the share entry activity, which hands it on and closes. */
    private static void douyinAnswers(ExampleGameActivity game) {
        // The answer must be the next activity the game started, and it must target the entry
        // activity. Building that activity runs its lifecycle so it reads the answer, and idling
        // lets the result reach the share callback.
        Intent answer = shadowOf(game).getNextStartedActivity();
        assertEquals(TikTokShareEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(TikTokShareEntryActivity.class, answer).setup();
        SdkHarness.idle();
    }

    /**
     * Quick share checks in a fixed order, one failure per call: network, Douyin installed, paths
     * present, storage permission, file exists. Then a 15-second video goes through the preview
     * screen, keeps playing across lifecycle changes, and succeeds with an upload reported to the
     * server.
     */
    @Test
    public void quickShareChecksItsInputThenSharesAShortVideoThroughThePreview() throws Exception {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the first call fails -3001; the saved network info is put back
        // right after.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LGSDK.quickShareToDouYin(game, dto(game, "x"), shareCallback());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The network is back but Douyin is not installed yet, so this call fails -1001.
        LGSDK.quickShareToDouYin(game, dto(game, "x"), shareCallback());
        SdkHarness.installThirdPartyApps();
        // With Douyin installed, an empty path list fails -1003. The path x then fails -1005
        // because storage is not yet granted, which shows the path count is checked before the
        // permission.
        LGSDK.quickShareToDouYin(game, dto(game), shareCallback());
        LGSDK.quickShareToDouYin(game, dto(game, "x"), shareCallback());
        grantStorage();
        // With storage granted, a path with no file behind it fails -1004.
        LGSDK.quickShareToDouYin(game, dto(game, "/missing.mp4"), shareCallback());
        assertEquals("[fail -3001 请连接网络再分享, fail -1001 您还没有抖音哦，请下载最新版本后进行分享, fail -1003 您好，您发布的内容有误，请稍后重试, "
                + "fail -1005 您好，分享功能需要访问外部存储权限，请授权后重试, fail -1004 您好，您发布的内容有误，请稍后重试]", results.toString());
        results.clear();

        String shortVideo = video("short.mp4", 15000);
        // The shadow media player gets the same 15000 ms length with no preparation delay, so the
        // preview can prepare and start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shortVideo), new ShadowMediaPlayer.MediaInfo(15000, 0));
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        // Collects every player the preview creates, so the checks below look at the newest one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        LGSDK.quickShareToDouYin(game, dto(game, shortVideo), shareCallback());
        ActivityController<VideoPreviewActivity> screen = SdkHarness.openStarted(game, VideoPreviewActivity.class);
        VideoPreviewActivity preview = screen.get();
        TextureView.SurfaceTextureListener texture = SdkHarness.<TextureView>view(preview, "texture_view").getSurfaceTextureListener();
        // Giving the texture view a surface starts playback.
        texture.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        SdkHarness.idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(players.size() - 1)).getState());
        // After a full pause, stop, restart and resume cycle, the newest player must be started
        // again.
        screen.pause().stop().restart().resume();
        SdkHarness.idle();
        assertEquals("the surface stays for the next player", ShadowMediaPlayer.State.STARTED,
                shadowOf(players.get(players.size() - 1)).getState());
        // The video is deleted before another lifecycle cycle and the surface is destroyed; then
        // the file is written again so the share below finds it. Nothing here is asserted, so
        // these steps only have to run without throwing.
        new File(shortVideo).delete();
        screen.pause().stop().restart().resume();
        texture.onSurfaceTextureDestroyed(new SurfaceTexture(0));
        video("short.mp4", 15000);
        // Share closes the preview. Once its result is delivered to the game, the callback reports
        // success with the message that the video is uploading and there is no need to wait.
        click(preview, "share");
        SdkHarness.waitUntil(preview::isFinishing);
        SdkHarness.deliverResult(game, preview);
        assertEquals("[suc 0 视频上传中，无需等待]", results.toString());
        // The upload of type 1 reaches the server after the callback, so the test waits for it
        // instead of checking at once.
        SdkHarness.waitUntil(() -> SdkHarness.server().uploads().stream().anyMatch(u -> "1".equals(u.get("type"))));
    }

    @Test
    public void douyinShareAnswersThroughTheEntryActivity() throws Exception {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        SdkHarness.installThirdPartyApps();
        assertTrue(LGSDK.checkSupDouYinShare(game));
        // The pictures are empty files made by video with duration 0; shared as PICTURE, they
        // publish because every named file exists.
        LGDouYinShareDTO pictures = dto(game, video("a.jpg", 0), video("b.jpg", 0));
        pictures.type = LGDouYinShareDTO.Type.PICTURE;
        LGSDK.douYinShare(shareCallback(), pictures);
        douyinAnswers(game);
        // A missing file makes Douyin answer with failure -1.
        LGSDK.douYinShare(shareCallback(), dto(game, "/missing.mp4"));
        // The answer intent is peeked before douyinAnswers takes it, so it can be delivered a
        // second time below.
        Intent answer = shadowOf(game).peekNextStartedActivity();
        douyinAnswers(game);
        assertEquals("[suc 0 内容发布成功, fail -1 内容发布失败]", results.toString());
        assertTrue("an answer after the share's settings are gone closes the screen",
                Robolectric.buildActivity(TikTokShareEntryActivity.class, answer).setup().get().isFinishing());
    }

    @Test
    public void highQualityVideoIsSharedThroughTheServerOncePerShareLeft() {
        SdkHarness.installThirdPartyApps();
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        LGHighQualityVideoShareCallback callback = new LGHighQualityVideoShareCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                results.add("fail " + errCode);
            }
        };
        SdkHarness.waitUntil(() -> com.ss.union.game.sdk.GameSdkManager.getInstance().getPreferences().getInt("share_count", 0) == 1);
        LGSDK.highQualityVideoShare(game, callback);
        VideoPreviewActivity preview = SdkHarness.openStarted(game, VideoPreviewActivity.class).get();
        // Closing the preview without sharing fails with -2.
        click(preview, "image_close");
        SdkHarness.deliverResult(game, preview);
        assertEquals("[fail -2]", results.toString());

        SdkHarness.pastClickGuard();
        LGSDK.highQualityVideoShare(game, callback);
        preview = SdkHarness.openStarted(game, VideoPreviewActivity.class).get();
        click(preview, "share");
        VideoPreviewActivity shown = preview;
        SdkHarness.waitUntil(shown::isFinishing);
        SdkHarness.deliverResult(game, preview);
        // Success arrives only after the preview has closed, so the test waits for the second
        // line.
        SdkHarness.waitUntil(() -> results.size() == 2);
        assertEquals("success", results.get(1));

        // The one share is used up, so this call fails with 30000 at once, without opening a
        // preview.
        LGSDK.highQualityVideoShare(game, callback);
        assertEquals("fail 30000", results.get(2));
    }

    @Test
    public void aiEditChecksItsInputEditsWithProgressAndSharesTheResult() throws Exception {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        SdkHarness.waitUntil(() -> LGSDK.checkSupScreenRecord().isSupport);
        List<Integer> progress = new CopyOnWriteArrayList<>();
        LGAIVideoEditorShareCallback callback = new LGAIVideoEditorShareCallback() {
            @Override
            public void onSuc(LGAIVideoEditorShareResult result) {
                results.add("suc " + new File(result.aiEditedVideoPath).isFile());
            }

            @Override
            public void onFail(LGAIVideoEditorShareResult result) {
                results.add("fail " + result.getErrNo());
            }

            @Override
            public void onEditingProgress(int p) {
                progress.add(p);
            }
        };
        LGAIVideoEditorShareDTO dto = new LGAIVideoEditorShareDTO();
        dto.activity = game;
        dto.inputVideoPath = video("ai.mp4", 1000);
        // Storage is not granted yet, so this call fails -3005.
        LGSDK.aiEditorVideoShare(dto, callback);
        grantStorage();
        dto.inputVideoPath = "/missing.mp4";
        // Storage is granted, but there is no file at the path, so this call fails -3002.
        LGSDK.aiEditorVideoShare(dto, callback);
        dto.inputVideoPath = video("ai.mp4", 1000);
        // An existing 1-second video still fails -3001 while Douyin is not installed; the
        // successful run below uses a 20-second video after installing it.
        LGSDK.aiEditorVideoShare(dto, callback);
        assertEquals("[fail -3005, fail -3002, fail -3001]", results.toString());
        results.clear();

        SdkHarness.installThirdPartyApps();
        dto.inputVideoPath = video("ai.mp4", 20000);
        LGSDK.aiEditorVideoShare(dto, callback);
        // The editor starts the entry activity only once editing is done, so the test waits for
        // that start before answering as Douyin.
        SdkHarness.waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        douyinAnswers(game);
        // Success means the edited file exists, and the progress reports must be non-empty and end
        // at 100.
        assertEquals("[suc true]", results.toString());
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertFalse(progress.isEmpty());
    }

    /**
     * The capture screen's answer when the player allows it: a projection, as the system hands it over.
     */
    private static Intent grantedCapture() {
        // The proxy returns true for boolean methods, 0 for int methods and null for everything
        // else. The Binder's queryLocalInterface returns the proxy, so AIDL's asInterface on the
        // binder extra hands the SDK this proxy rather than a remote call.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> method.getReturnType() == boolean.class
                        ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null);
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        });
        return new Intent().putExtras(extras);
    }

    private static void answerCapture(ExampleGameActivity game, Intent answer) {
        // Opens the MobileActivity the record request started and answers its capture request with
        // RESULT_OK and the given data; the screen must then close. An empty intent carries no
        // projection.
        MobileActivity screen = SdkHarness.openStarted(game, MobileActivity.class).get();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, answer);
        SdkHarness.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void screenRecordRecordsWhenTheCaptureIsAllowedAndFailsWhenItIsNot() throws Exception {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        SdkHarness.waitUntil(() -> LGSDK.checkSupScreenRecord().isSupport);
        LGScreenRecordCallback callback = new LGScreenRecordCallback() {
            @Override
            public void onSuc(LGScreenRecordResult result) {
                results.add("suc " + (result.videoPath != null && new File(result.videoPath).isFile()));
            }

            @Override
            public void onFail(LGScreenRecordResult result) {
                results.add("fail " + result.getErrNo() + " " + result.getErrMsg());
            }
        };
        LGSDK.screenRecordOperate(game, LGScreenRecordOperate.START, callback);
        // Without a projection, START fails -202 (the system does not support screen recording).
        // PAUSE then fails -1 because nothing is recording.
        answerCapture(game, new Intent());
        LGSDK.screenRecordOperate(game, LGScreenRecordOperate.PAUSE, callback);
        assertEquals("[fail -202 您好，您的系统暂不支持录屏服务, fail -1 未在录屏]", results.toString());

        results.clear();
        // With a granted capture, START succeeds and a second START fails -1 because recording is
        // already on. PAUSE and RESUME then succeed; none of these successes has a video file yet.
        LGSDK.screenRecordOperate(game, LGScreenRecordOperate.START, callback);
        answerCapture(game, grantedCapture());
        LGSDK.screenRecordOperate(game, LGScreenRecordOperate.START, callback);
        LGSDK.screenRecordOperate(game, LGScreenRecordOperate.PAUSE, callback);
        LGSDK.screenRecordOperate(game, LGScreenRecordOperate.RESUME, callback);
        // The recorder's output path is read through VideoShareManager's private recorder field. A
        // few bytes are written there so that a file exists when STOP reports, which is why only
        // STOP's result has one.
        Field recorder = VideoShareManager.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream(
                shadowOf((MediaRecorder) recorder.get(VideoShareManager.getInstance())).getOutputPath())) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        LGSDK.screenRecordOperate(game, LGScreenRecordOperate.STOP, callback);
        assertEquals("[suc false, fail -1 正在录屏, suc false, suc false, suc true]", results.toString());
    }
}
