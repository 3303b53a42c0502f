/*
 * Records, on okhttp's thread, how an upload ended: a log line with the share type and the raw
 * answer or error, and an upload_record_screen_video event marked success or fail. Nothing is
 * passed back to the game.
 */
package com.ss.union.game.sdk;

import java.io.IOException;

import com.ss.union.login.sdk.event.EventLogger;

import light.game.sdk.core.log.LoginStatistics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Logs how the upload of a shared recording ended; the game already had its answer.
 */
class VideoUploadCallback implements Callback {
    private final int type;

    VideoUploadCallback(int type) {
        this.type = type;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LoginStatistics.logInfo("LightGameLog", "uploadRecordVideo() type:" + type + " fail:" + e.getMessage());
        EventLogger.logEvent("Light_GAME", "upload_record_screen_video", "client_upload_video_fail");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        LoginStatistics.logInfo("LightGameLog", "uploadRecordVideo() type:" + type + " answer:" + body);
        // Success here depends on the HTTP status alone; the body is not parsed, so an error
        // reported inside a 2xx answer still counts as success.
        EventLogger.logEvent("Light_GAME", "upload_record_screen_video",
                response.isSuccessful() ? "client_upload_video_success" : "client_upload_video_fail");
    }
}
