/*
 * Receives the result of a Douyin share through the TikTok open API and hands it back to the game.
 * onCreate passes the launching intent to the API, which calls back into onResp or onErrorIntent.
 * Both paths build an LGDouYinShareResult from an error number, show its message as a toast and
 * log analytics events. They then call the callback held by the ShareManager singleton and end in
 * returnToCaller, which may start the configured back activity, clears ShareManager and finishes.
 */
package com.ss.union.sdk.videoshare.activity;

import light.game.sdk.core.log.LoginStatistics;
import lightgame.core.sdk.common.share.ShareManager;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.ss.union.gamecommon.util.ToastUtil;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;
import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;

import java.util.HashMap;

public class TikTokShareEntryActivity extends FragmentActivity implements TikTokApiEventHandler {
    TiktokOpenApi tiktokOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logShare("onCreate()");
        tiktokOpenApi = TikTokOpenApiFactory.create(this, 1);
        // Passes this activity as the handler, so the outcome comes back through onResp or
        // onErrorIntent.
        tiktokOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onErrorIntent(Intent intent) {
        logShare("BdEntryActivity onErrorIntent");

        LGDouYinShareResult shareResult = new LGDouYinShareResult();
        // -202 has no named constant; the LGDouYinShareResult constructor maps it to
        // ERRMSG_UNKNOWN, which is the message shown in the toast.
        shareResult.setErrno(-202);
        ToastUtil.show(this, shareResult.getErrMsg());

        // Logged here directly rather than through reportShareStatus, always under the
        // douyin_error_other name, with -202 as the value.
        EventLogger.logEvent("Light_GAME", "share_douyin_error_code", "douyin_error_other", shareResult.getErrNo());
        onShareFailed(shareResult);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        logShare("onResp() type:" + baseResp.getType());
        // 4: share response
        if (baseResp.getType() == 4) {
            // Only type 4 is handled; any other response type is only logged above.
            Share.Response response = (Share.Response) baseResp;
            logShare("onResp() errorCode:" + response.errorCode);

            LGDouYinShareResult shareResult = new LGDouYinShareResult();
            // The SDK error code becomes the errno unchanged, so 0 means success and, for example,
            // -2 matches ERRNO_CANCEL.
            shareResult.setErrno(response.errorCode);
            ToastUtil.show(this, shareResult.getErrMsg());
            // Runs before onShareSucceeded or onShareFailed, whose returnToCaller clears
            // ShareManager, because reportShareStatus reads the share DTO from it.
            reportShareStatus(response.errorCode);

            if (shareResult.getErrNo() == 0) {//发布成功
                onShareSucceeded(shareResult);
            } else {
                onShareFailed(shareResult);
            }
        }
    }

    private void reportShareStatus(int errorCode) {

        // On success the event name comes from the DTO type: PICTURE gives the image event, while
        // VIDEO or a missing DTO gives the video event.
        if (errorCode == 0) {
            LGDouYinShareDTO shareDto = ShareManager.getInstance().getShareDto();
            String type = (shareDto != null && shareDto.type != LGDouYinShareDTO.Type.VIDEO)
                    ? "douyin_share_type_image_success"
                    : "douyin_share_type_video_success";
            EventLogger.logEvent("Light_GAME", "share_douyin", type);
        } else {
            String errorMessage;
            // Failure codes are named through EventLogger's table; a code that yields a null or
            // empty name falls back to douyin_error_other, and the raw code is still logged.
            String errorMessageBind = EventLogger.DouYinErrorCodes.names.get(errorCode);
            if (!TextUtils.isEmpty(errorMessageBind)) {
                errorMessage = errorMessageBind;
            } else {
                errorMessage = "douyin_error_other";
            }
            EventLogger.logEvent("Light_GAME", "share_douyin_error_code", errorMessage, errorCode);
        }

    }

    /**
     * 调用失败，失败会回调此方法。
     *
     * @param shareResult 返回码及失败信息
     */
    private void onShareFailed(LGDouYinShareResult shareResult) {
        logShare("onFail()"
                + ",errNo:" + shareResult.getErrNo()
                + ",errMsg:" + shareResult.getErrMsg()
        );

        LGDouYinShareCallback callback = ShareManager.getInstance().getShareCallback();
        // With no registered callback, neither the callback nor the share_result event fires, but
        // the activity still returns and finishes.
        if (callback != null) {
            callback.onFail(shareResult);
            // 0 marks failure in the share_result event; onShareSucceeded sends 1.
            reportShareResult(0);
        }

        returnToCaller();
    }

    /**
     * 调用成功，成功会回调此方法。
     *
     * @param shareResult 返回码及成功信息
     */
    private void onShareSucceeded(LGDouYinShareResult shareResult) {
        logShare("onSuc()"
                + ",errNo:" + shareResult.getErrNo()
                + ",errMsg:" + shareResult.getErrMsg()
        );

        LGDouYinShareCallback callback = ShareManager.getInstance().getShareCallback();
        if (callback != null) {
            callback.onSuc(shareResult);
            reportShareResult(1);
        }

        returnToCaller();
    }

    /**
     * 0失败/1成功
     * @param status
     */
    private void reportShareResult(int status) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("status", status);

        EventLogger.logEventMap("share", "share_result", map);
    }

    private void returnToCaller() {
        LGDouYinShareDTO shareDto = ShareManager.getInstance().getShareDto();
        logShare("goback()"
                + " backClassName:" + (shareDto != null ? shareDto.backClassName : null)
        );
        //返回打开app
        EventLogger.logEventMap("share", "return_app", null);
        // A null DTO makes shareDto.backClassName throw inside this try, so it is only logged like
        // a failed startActivity, and the clear and finish below still run.
        try {
            if (!TextUtils.isEmpty(shareDto.backClassName)) {
                Intent intent = new Intent();
                // The back activity is looked up by class name inside this app's own package.
                intent.setComponent(new ComponentName(getPackageName(), shareDto.backClassName));
                startActivity(intent);
            }
        } catch (Exception e) {
            logShare("goback:" + e.getMessage());
        }
        // Runs on every exit path, after the callback has been invoked.
        ShareManager.getInstance().clear();
        finish();
    }

    private void logShare(String msg) {
        LoginStatistics.log("LightGameLog", "fun_dy_share 抖音分享", msg);
    }
}
