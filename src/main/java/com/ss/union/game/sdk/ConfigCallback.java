/*
 * Applies the server's config answer, which arrives on okhttp's thread, to local state. Recording
 * settings go to RecordScreenPrefs, the share count to the manager's preferences, the high-quality
 * video to VideoCacheManager, and the video config to GameSdkManager.handleVideoConfig. A failed
 * request, a non-success message or a missing data object leave all stored values unchanged.
 */
package com.ss.union.game.sdk;

import com.ss.union.gamecommon.AppConstant;

import org.json.JSONObject;

import java.io.IOException;

import light.game.sdk.core.log.LoginStatistics;
import light.game.sdk.core.video.cache.VideoCacheManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stores the server's config: the recording switch, code and message, the share count, the
 * high-quality video and the video config, whose effect and music are fetched when their version changes.
 */
class ConfigCallback implements Callback {
    private final GameSdkManager manager;

    ConfigCallback(GameSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LoginStatistics.logInfo("LightGameLog", "checkConfig() fail:" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            JSONObject data = json.optJSONObject(AppConstant.KEY_DATA);
            if (!AppConstant.STATUS_SUCCESS.equals(json.optString(AppConstant.KEY_MESSAGE)) || data == null) {
                LoginStatistics.logInfo("LightGameLog", "checkConfig() error:" + json);
                return;
            }
            RecordScreenPrefs prefs = RecordScreenPrefs.getInstance();
            // Absent keys fall back to recording off and code -202, so an answer without them
            // turns recording off rather than keeping an earlier switch.
            prefs.setStatus(data.optBoolean("record_screen_switch", false));
            prefs.setCode(data.optInt("record_screen_code", -202));
            // The stored message is replaced only when the key is present, so a previous message
            // survives an answer without one.
            if (data.has("record_screen_msg")) {
                prefs.setErrorMessage(data.optString("record_screen_msg"));
            }
            manager.getPreferences().edit().putInt("share_count", data.optInt("share_count", 0)).apply();
            JSONObject hq = data.optJSONObject("hq_video");
            // A missing hq_video clears the cached video by passing null.
            VideoCacheManager.getInstance(manager.getContext())
                    .setHqVideo(hq == null ? null : GameSdkVideo.HqVideo.parse(hq));
            // handleVideoConfig is always called; when video_config is absent, every field is an
            // empty string.
            GameSdkVideo.VideoConfig config = new GameSdkVideo.VideoConfig();
            JSONObject videoConfig = data.optJSONObject("video_config");
            if (videoConfig != null) {
                config.parse(videoConfig);
            }
            manager.handleVideoConfig(config);
        } catch (Exception e) {
            LoginStatistics.logInfo("LightGameLog", "checkConfig() parse:" + e.getMessage());
        }
    }
}
