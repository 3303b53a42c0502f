/*
 * Turns the server's answer to a high-quality share into one outcome for the game's callback, held
 * in GameSdkManager.highQualityShareCallback. Both okhttp paths and any parse error end in finish.
 * finish logs, then on the main thread takes the callback, clears the field and calls the callback
 * once; a second finish finds null and does nothing.
 */
package com.ss.union.game.sdk;

import android.os.Handler;
import android.os.Looper;

import com.ss.union.gamecommon.AppConstant;
import com.ss.union.sdk.videoshare.callback.LGHighQualityVideoShareCallback;

import org.json.JSONObject;

import java.io.IOException;

import light.game.sdk.core.log.LoginStatistics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Ends a high-quality video share with the server's answer; a success takes one of the day's shares.
 */
class ServerShareCallback implements Callback {
    private final GameSdkManager manager;

    ServerShareCallback(GameSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        finish(-1, "分享失败，请稍后重试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            JSONObject data = json.optJSONObject(AppConstant.KEY_DATA);
            if (AppConstant.STATUS_SUCCESS.equals(json.optString(AppConstant.KEY_MESSAGE))) {
                // The server's remaining count wins. Without it (-1), the stored count drops by
                // one but not below zero: 3 becomes 2, and 0 stays 0.
                int left = data != null ? data.optInt("share_count", -1) : -1;
                if (left < 0) {
                    left = Math.max(0, manager.getPreferences().getInt("share_count", 0) - 1);
                }
                manager.getPreferences().edit().putInt("share_count", left).apply();
                finish(0, null);
            } else {
                // A failure answer passes the server's error_code and description when data
                // exists; otherwise it passes -1 and a default text.
                finish(data != null ? data.optInt("error_code", -1) : -1,
                        data != null ? data.optString("description", "分享失败") : "分享失败");
            }
        } catch (Exception e) {
            finish(-1, "分享失败，请稍后重试");
        }
    }

    private void finish(final int code, final String message) {
        LoginStatistics.logInfo("LightGameLog", "serverShare() code:" + code + ",msg:" + message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LGHighQualityVideoShareCallback callback = manager.highQualityShareCallback;
                // Cleared before the call, so a callback that starts a new share can set a fresh
                // callback without it being wiped afterwards.
                manager.highQualityShareCallback = null;
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(code, message);
                }
            }
        });
    }
}
