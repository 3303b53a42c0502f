/*
 * Starts an authorization request in Douyin or Toutiao from an activity. It picks the target app
 * by number, asks for SCOPE, and reports the outcome through one callback. A success passes the
 * auth code on. A failed response, an error intent or a request that could not start is reported
 * through onFail. When either argument is null the call returns and the callback is never called.
 */
package sdk.core.base.module.auth;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/**
 * Asks Douyin or Toutiao to authorize the game; the auth code goes to the caller.
 */
public class ThirdPartyAuthManager {
    /**
     * The scope a login asks for: the user's info and publishing videos.
     */
    public static final String SCOPE = "user_info,video.create";
    /**
     * Reported when the request could not be started, together with the app-specific message
     * passed to authorize.
     */
    public static final int ERROR_NOT_INSTALLED = -1001;
    /**
     * Used both for a failed response without its own code and for an error intent.
     */
    public static final int ERROR_DENIED = -1201;

    public interface AuthCallback {
        void onSuccess(String code);

        void onFail(int errorCode, String errorMsg);
    }

    private static final ThirdPartyAuthManager INSTANCE = new ThirdPartyAuthManager();

    public static ThirdPartyAuthManager getInstance() {
        return INSTANCE;
    }

    public void authorizeDouyin(Activity activity, AuthCallback callback) {
        // Target 1 selects Douyin in the open API factory; the message tells the user that Douyin
        // is not installed.
        authorize(activity, 1, "您还没有安装抖音", callback);
    }

    /**
     * Target 2 selects Toutiao, with a Toutiao-specific not-installed message.
     */
    public void authorizeToutiao(Activity activity, AuthCallback callback) {
        authorize(activity, 2, "您还没有安装今日头条", callback);
    }

    private void authorize(Activity activity, int target, String notInstalled, final AuthCallback callback) {
        // Returns silently, so a caller that passes a null callback gets no answer at all.
        if (activity == null || callback == null) {
            return;
        }
        TiktokOpenApi api = TikTokOpenApiFactory.create(activity, target);
        Authorization.Request request = new Authorization.Request();
        request.scope = SCOPE;
        // The handler is attached to the request, and onResp or onErrorIntent is the only later
        // path to the callback.
        request.handler = new TikTokApiEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                // Only a successful authorization response counts as success; any other response
                // type goes to onFail.
                if (resp instanceof Authorization.Response && resp.isSuccess()) {
                    callback.onSuccess(((Authorization.Response) resp).authCode);
                } else {
                    // An error code of 0 becomes ERROR_DENIED and a null message becomes a generic
                    // failure text, so onFail never gets 0 or null from this path.
                    callback.onFail(resp.errorCode != 0 ? resp.errorCode : ERROR_DENIED,
                            resp.errorMsg != null ? resp.errorMsg : "授权失败");
                }
            }

            @Override
            public void onErrorIntent(Intent intent) {
                callback.onFail(ERROR_DENIED, "授权失败");
            }
        };
        // A false return from authorize is reported straight away, and the handler is not expected
        // to answer as well.
        if (!api.authorize(request)) {
            callback.onFail(ERROR_NOT_INSTALLED, notInstalled);
        }
    }
}
