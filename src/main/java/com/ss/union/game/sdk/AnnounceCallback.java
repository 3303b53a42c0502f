/*
 * Handles the server's announcement answer on okhttp's thread. The body is parsed, and anything
 * but the success message is logged and dropped. The parsed notices pass through
 * GameSdkManager.filterAnnouncesWithRate, and those left are handed to MobileActivity on the main
 * thread. A failed request or parse is only logged.
 */
package com.ss.union.game.sdk;

import android.os.Handler;
import android.os.Looper;

import com.ss.union.gamecommon.AppConstant;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.model.AnnounceInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import light.game.sdk.core.log.LoginStatistics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Takes the server's notices, keeps those due by their rate, type and the storage permission, and
 * shows them.
 */
class AnnounceCallback implements Callback {
    private final GameSdkManager manager;

    AnnounceCallback(GameSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LoginStatistics.logInfo("LightGameLog", "queryAnnounce() fail:" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            // The message field, not the HTTP status, decides success here; a missing field yields
            // an empty string and counts as failure.
            if (!AppConstant.STATUS_SUCCESS.equals(json.optString(AppConstant.KEY_MESSAGE))) {
                LoginStatistics.logInfo("LightGameLog", "queryAnnounce() error:" + json);
                return;
            }
            final ArrayList<AnnounceInfo> announces =
                    manager.filterAnnouncesWithRate(AnnounceInfo.parseAnnounceInfo(json.getJSONObject(AppConstant.KEY_DATA)));
            LoginStatistics.logInfo("LightGameLog", "queryAnnounce() to show:" + announces.size());
            // No screen is started when every notice was filtered out.
            if (!announces.isEmpty()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MobileActivity.startAnnounce(manager.getContext(), MobileActivity.FLOW_ANNOUNCE_CODE, announces);
                    }
                });
            }
        } catch (Exception e) {
            // getJSONObject throws when data is absent, and that case also lands here.
            LoginStatistics.logInfo("LightGameLog", "queryAnnounce() parse:" + e.getMessage());
        }
    }
}
