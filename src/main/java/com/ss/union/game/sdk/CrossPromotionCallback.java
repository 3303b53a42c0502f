/*
 * Stores the data object of a successful cross-promotion answer as a JSON string under
 * KEY_CROSS_PROMOTION in the manager's preferences. Any other answer, and any failure, is only
 * logged.
 */
package com.ss.union.game.sdk;

import com.ss.union.gamecommon.AppConstant;

import org.json.JSONObject;

import java.io.IOException;

import light.game.sdk.core.log.LoginStatistics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Keeps the cross-promotion answer in the SDK's preferences.
 */
class CrossPromotionCallback implements Callback {
    /**
     * Key of the stored string; code reading it back must use this same constant.
     */
    static final String KEY_CROSS_PROMOTION = "cross_promotion";
    private final GameSdkManager manager;

    CrossPromotionCallback(GameSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LoginStatistics.logFunError("LightGameLog", "fun_cross_promotion 交叉推广", "fail: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            JSONObject data = json.optJSONObject(AppConstant.KEY_DATA);
            // Both checks must pass. A success without data leaves an earlier stored value in
            // place, and so does any error.
            if (AppConstant.STATUS_SUCCESS.equals(json.optString(AppConstant.KEY_MESSAGE)) && data != null) {
                manager.getPreferences().edit().putString(KEY_CROSS_PROMOTION, data.toString()).apply();
                LoginStatistics.logFunInfo("LightGameLog", "fun_cross_promotion 交叉推广", "kept: " + data);
            }
        } catch (Exception e) {
            LoginStatistics.logFunError("LightGameLog", "fun_cross_promotion 交叉推广", "parse: " + e.getMessage());
        }
    }
}
