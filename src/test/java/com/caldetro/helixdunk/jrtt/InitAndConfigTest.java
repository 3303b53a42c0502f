/*
 * Runs LGSDK.init against the local server, whose config, notices and cross-promotion are set once
 * for the class, and checks what init stores: the record-screen answer, the HQ video, the share
 * count, the cross-promotion text and the downloaded effect file. It then builds the notice screen
 * that init started and feeds its WebView bridge calls as encoded URLs. It reads each reply from
 * the next URL the page loads. A second test checks the LGConfig.Builder rules for required fields
 * and login modes.
 */
package com.caldetro.helixdunk.jrtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.ss.union.game.sdk.GameSdkManager;
import com.ss.union.game.sdk.GameSdkVideo;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.game.sdk.RecordScreenPrefs;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

import light.game.sdk.core.util.PathUtils;
import light.game.sdk.core.video.cache.VideoCacheManager;
import standin.server.SdkServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class InitAndConfigTest {
    /**
     * Shared by every test in the class, so the state set in serverState is what init reads each
     * time a game starts.
     */
    private static SdkServerStandIn server;

    /**
     * Runs before any startGame, so the SDK's first config request already gets this answer;
     * effect_url points at a file the server itself serves under the name effect_v2.
     */
    @BeforeClass
    public static void serverState() throws Exception {
        server = SdkHarness.server();
        server.setConfig(new JSONObject()
                .put("record_screen_switch", true).put("record_screen_code", 0).put("record_screen_msg", "ok")
                .put("share_count", 2)
                .put("hq_video", new JSONObject().put("id", 7).put("path", "/sdcard/hq.mp4").put("play_count", 3))
                .put("video_config", new JSONObject()
                        .put("effect_url", server.putFile("effect_v2", "effect".getBytes(StandardCharsets.UTF_8)))
                        .put("effect_version", "2")));
        // Notice 41 has a page URL the notice screen loads; notice 42, of type 2, has none and is
        // the one the final assertion expects to be skipped.
        server.addNotice(new JSONObject().put("id", 41).put("type", 0).put("title", "notice")
                .put("notice_common_url", server.baseUrl() + "/game_sdk/page/notice_41"));
        server.addNotice(new JSONObject().put("id", 42).put("type", 2).put("title", "update"));
        server.setCrossPromotion(new JSONObject().put("video_url", server.baseUrl() + "/files/material.mp4"));
    }

    @Test
    public void initStoresTheConfigAndShowsTheNoticesWithTheirBridge() throws Exception {
        // A null context must throw NullPointerException with exactly this message; if init
        // returns normally, the next line fails the test.
        try {
            LGSDK.init(null, SdkHarness.config(LGConfig.LoginMode.LOGIN_SILENT));
            throw new AssertionError("null context accepted");
        } catch (NullPointerException expected) {
            assertEquals("context is null", expected.getMessage());
        }
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        // a result the game forwards before any account call is passed over
        game.onActivityResult(MobileActivity.FLOW_LOGIN, Activity.RESULT_OK, new Intent().putExtra("result_code", "login"));
        assertEquals("1.4.4 - 2.9.5.0", LGSDK.getSDKVersion());
        File effects = new File(PathUtils.getEffectDir(RuntimeEnvironment.getApplication()));
        // The effect download and the stored video config finish off the main thread, so the test
        // polls until exactly one file is in the effect directory and the stored effect version
        // equals the "2" sent by the server.
        SdkHarness.waitUntil(() -> effects.list().length == 1
                && "2".equals(RecordScreenPrefs.getInstance().getVideoConfig().effectVersion));
        LGScreenRecordResult record = LGSDK.checkSupScreenRecord();
        assertTrue(record.isSupport);
        assertEquals("ok", record.getErrMsg());
        GameSdkVideo.HqVideo hq = VideoCacheManager.getInstance(RuntimeEnvironment.getApplication()).getHqVideo();
        assertEquals(7, hq.id);
        // The share_count of 2 and the cross-promotion JSON from the server config end up in the
        // SDK preferences under these keys.
        assertEquals(2, GameSdkManager.getInstance().getPreferences().getInt("share_count", 0));
        assertTrue(GameSdkManager.getInstance().getPreferences().getString("cross_promotion", "").contains("material.mp4"));

        // Init launched the notice screen with a plain startActivity; it is rebuilt from that
        // intent and idled so it loads notice 41's page and records a show time for id "41".
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MobileActivity.class.getName(), started.getComponent().getClassName());
        MobileActivity screen = Robolectric.buildActivity(MobileActivity.class, started).setup().get();
        SdkHarness.idle();
        WebView page = SdkHarness.view(screen, "ss_webview");
        assertEquals(server.baseUrl() + "/game_sdk/page/notice_41", shadowOf(page).getLastLoadedUrl());
        assertTrue(VideoCacheManager.getInstance(screen).getShowTime("41") > 0);

        // A bridge call is a JSON array of messages, Base64-encoded with NO_WRAP and appended
        // after the SCENE_FETCHQUEUE prefix and "&". shouldOverrideUrlLoading must claim that URL,
        // and after idling, the reply to c1 appears in the last loaded URL with announce_id 41,
        // the notice being shown.
        String queue = "[{\"__msg_type\":\"call\",\"__callback_id\":\"c1\",\"func\":\"getAnnounceID\",\"params\":{}}]";
        String bridge = "bytedance://private/setresult/SCENE_FETCHQUEUE&"
                + Base64.encodeToString(queue.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, bridge));
        SdkHarness.idle();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("\"announce_id\":41"));

        queue = "[{\"__msg_type\":\"call\",\"__callback_id\":\"c2\",\"func\":\"appInfo\",\"params\":{}}]";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bytedance://private/setresult/SCENE_FETCHQUEUE&"
                + Base64.encodeToString(queue.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        SdkHarness.idle();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"appName\":\"HelixDunk\""));

        // The two messages test edge cases. c3 has no params field and is still answered. The
        // toast call has no callback id and still shows its text.
        queue = "[{\"__msg_type\":\"call\",\"__callback_id\":\"c3\",\"func\":\"appInfo\"},"
                + "{\"__msg_type\":\"call\",\"func\":\"toast\",\"params\":{\"text\":\"hi\"}}]";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bytedance://private/setresult/SCENE_FETCHQUEUE&"
                + Base64.encodeToString(queue.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        SdkHarness.idle();
        assertTrue("a call without params is answered", shadowOf(page).getLastLoadedUrl().contains("\"c3\""));
        assertEquals("a call without a callback id still acts", "hi", ShadowToast.getTextOfLatestToast());

        // Closing finishes the screen at once, so the type 2 notice queued after it is not shown
        // in this environment.
        SdkHarness.click(screen, "btn_close");
        assertTrue("the update notice is left out without the storage permission", screen.isFinishing());
    }

    @Test
    public void builderRejectsAMissingAppIdChannelNameOrMode() {
        assertRejected(new LGConfig.Builder().mChannel("c").appName("n").loginMode(1));
        assertRejected(new LGConfig.Builder().appID("1").appName("n").loginMode(1));
        assertRejected(new LGConfig.Builder().appID("1").mChannel("c").loginMode(1));
        assertRejected(new LGConfig.Builder().appID("1").mChannel("c").appName("n"));
        assertNotNull(new LGConfig.Builder().appID("1").mChannel("c").appName("n").loginMode(2).build());
        assertFalse(isRejectedAtOnce(2));
        assertTrue(isRejectedAtOnce(3));
    }

    /**
     * Passes only when build throws IllegalStateException; a normal return fails through the
     * AssertionError, and any other exception type propagates and fails the test too.
     */
    private static void assertRejected(LGConfig.Builder builder) {
        try {
            builder.build();
            throw new AssertionError("built");
        } catch (IllegalStateException expected) {
            // rejected as it should be
        }
    }

    /**
     * True only when the loginMode setter itself throws IllegalArgumentException, with no build
     * call involved.
     */
    private static boolean isRejectedAtOnce(int mode) {
        try {
            new LGConfig.Builder().loginMode(mode);
            return false;
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}
