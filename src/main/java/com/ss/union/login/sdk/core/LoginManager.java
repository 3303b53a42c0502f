/*
 * Performs the account requests against the SDK server and reports each outcome through a
 * WeakHandler. Every public method builds a result object, turns its arguments into form
 * parameters with params, and hands both, with a Filler, to request. request decorates the URL,
 * posts it, decodes the JSON, lets the Filler copy the method's own fields and posts the result as
 * the message object. The SMS path chains calls: sendSmsCode, then loginWithSmsCode for a ticket,
 * then requestAuthCode for a session key, which login and bindVisitor send.
 */
package com.ss.union.login.sdk.core;

import android.content.Context;
import android.os.Message;

import com.bytedance.applog.AppLog;
import com.ss.union.gamecommon.AppConstant;
import com.ss.union.gamecommon.network.Event;
import com.ss.union.gamecommon.network.HttpClient;
import com.ss.union.gamecommon.util.UrlBuilder;
import com.ss.union.gamecommon.util.WeakHandler;
import com.ss.union.login.sdk.LoginUrls;
import com.ss.union.login.sdk.model.User;
import com.ss.union.login.sdk.result.BaseResult;
import com.ss.union.login.sdk.result.CredentialResult;
import com.ss.union.login.sdk.result.LoginResult;
import com.ss.union.login.sdk.result.MessageResult;
import com.ss.union.login.sdk.result.RetryResult;
import com.ss.union.login.sdk.result.SmsSendResult;
import com.ss.union.login.sdk.result.TypedTokenResult;
import com.ss.union.login.sdk.result.UserLoginResult;
import com.ss.union.login.sdk.result.UserResult;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The SDK's account calls to its server. Each answer becomes the result its caller expects and is
 * posted to the caller's handler: what 10 on success, 11 on failure.
 */
public class LoginManager {
    public static final int MSG_SUCCESS = 10;
    public static final int MSG_FAIL = 11;
    /**
     * Error code put on a result when the request got no answer at all, as opposed to -1 or an
     * HTTP status from a bad answer.
     */
    private static final int ERROR_NETWORK = -12;

    public LoginManager(Context context) {
    }

    /**
     * Fills a result from the answer's data; called for success and failure alike.
     */
    private interface Filler {
        void fill(JSONObject data);
    }

    /**
     * The device id comes from AppLog. If it is null, params drops it and the request goes out
     * without one.
     */
    public static void visitorLogin(Context context, WeakHandler handler) {
        final UserResult result = new UserResult();
        request(LoginUrls.VISITOR_LOGIN_URL, params("device_id", AppLog.getDid()), handler, result, new Filler() {
            @Override
            public void fill(JSONObject data) {
                result.user = userOf(data);
            }
        });
    }

    /**
     * Logs in with a kept token; the second value is the account's id or login type.
     */
    public static void loginWithToken(Context context, WeakHandler handler, String token, String uid, String did) {
        // The token is kept on the result so the caller still has it. loginType and mobile stay
        // null when the answer lacks them.
        final CredentialResult result = new CredentialResult(null, null, token);
        request(LoginUrls.TOKEN_LOGIN_URL, params("token", token, "uid", uid, "device_id", did), handler, result, new Filler() {
            @Override
            public void fill(JSONObject data) {
                result.user = userOf(data);
                result.loginType = data.optString(User.KEY_LOGIN_TYPE, null);
                result.mobile = data.optString(User.KEY_MOBILE, null);
            }
        });
    }

    /**
     * Asks for an SMS code; a picture captcha's answer goes with it when the server asked for one.
     */
    public void sendSmsCode(WeakHandler handler, String mobile, String captcha, int scene) {
        // A null captcha is dropped by params, so a request without one carries no captcha field.
        // retryTime falls back to 60 when the answer has no retry_time, and this happens on
        // failures too because the Filler runs either way.
        final RetryResult result = new RetryResult(null, mobile, scene);
        request(LoginUrls.SEND_SMS_CODE_URL, params("mobile", mobile, "captcha", captcha, "scene", String.valueOf(scene)),
                handler, result, new Filler() {
                    @Override
                    public void fill(JSONObject data) {
                        result.retryTime = data.optInt("retry_time", 60);
                        result.description = data.optString("description", null);
                    }
                });
    }

    /**
     * Checks the SMS code; the answer's ticket is the nonce for the auth code.
     */
    public void loginWithSmsCode(WeakHandler handler, String mobile, String code) {
        final SmsSendResult result = new SmsSendResult(mobile, code, null);
        request(LoginUrls.SMS_LOGIN_URL, params("mobile", mobile, "code", code), handler, result, new Filler() {
            @Override
            public void fill(JSONObject data) {
                result.nonce = data.optString("ticket", null);
            }
        });
    }

    /**
     * Turns an SMS ticket or a third-party auth code into a session key.
     */
    public void requestAuthCode(WeakHandler handler, String code, final BaseResult.LoginType loginType) {
        // loginType supplies the login_type value, so a null type throws before any request is
        // made.
        final TypedTokenResult result = new TypedTokenResult(code, loginType);
        request(LoginUrls.AUTH_CODE_URL, params("code", code, "login_type", loginType.getValue()), handler, result,
                new Filler() {
                    @Override
                    public void fill(JSONObject data) {
                        result.sessionKey = data.optString("session_key", null);
                    }
                });
    }

    public void login(WeakHandler handler, String sessionKey, BaseResult.LoginType loginType) {
        final LoginResult result = new LoginResult(loginType);
        request(LoginUrls.LOGIN_URL, params("session_key", sessionKey, "login_type", loginType.getValue(),
                "device_id", AppLog.getDid()), handler, result, new Filler() {
            @Override
            public void fill(JSONObject data) {
                result.user = userOf(data);
            }
        });
    }

    public void bindVisitor(WeakHandler handler, BaseResult.LoginType loginType, String visitorId, String sessionKey) {
        final UserLoginResult result = new UserLoginResult(loginType);
        request(LoginUrls.VISITOR_BIND_URL, params("visitor_id", visitorId, "session_key", sessionKey,
                "login_type", loginType.getValue()), handler, result, new Filler() {
            @Override
            public void fill(JSONObject data) {
                result.user = userOf(data);
            }
        });
    }

    /**
     * Asks for a new picture captcha.
     */
    public void requestCode(WeakHandler handler, int messageType) {
        final MessageResult result = new MessageResult(messageType);
        request(LoginUrls.CAPTCHA_URL, params("scene", String.valueOf(messageType)), handler, result, new Filler() {
            @Override
            public void fill(JSONObject data) {
                result.message = data.optString("captcha", null);
            }
        });
    }

    /**
     * Returns null when the data has no open id, so a failed answer leaves the result's user null.
     * Otherwise the parsed user is marked as logged in.
     */
    private static User userOf(JSONObject data) {
        if (!data.has(User.KEY_OPEN_ID)) {
            return null;
        }
        User user = User.parseUser(data);
        user.mIsLogin = true;
        return user;
    }

    /**
     * Reads the arguments as key, value pairs and skips any pair whose value is null; an odd
     * trailing key is ignored. For example, params("mobile", m, "captcha", null, "scene", "1")
     * yields two entries, mobile and scene.
     */
    private static List<Event> params(String... pairs) {
        List<Event> list = new ArrayList<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                list.add(new Event(pairs[i], pairs[i + 1]));
            }
        }
        return list;
    }

    private static void request(String url, List<Event> params, final WeakHandler handler,
                                final BaseResult result, final Filler filler) {
        // The URL is rebuilt through UrlBuilder on every request, so the common app and device
        // parameters carry their current values.
        HttpClient.getInstance().post(new UrlBuilder(url).toString(), params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With no answer, the result gets the network error code and a fixed message and
                // goes out as a failure.
                result.errorCode = ERROR_NETWORK;
                result.errorMessage = "网络错误，请稍后重试";
                handler.sendMessage(Message.obtain(handler, MSG_FAIL, result));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int what = MSG_FAIL;
                try {
                    // A missing data object is replaced by an empty one, so the Filler and the
                    // error fields below read their defaults instead of throwing.
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject data = json.optJSONObject(AppConstant.KEY_DATA);
                    if (data == null) {
                        data = new JSONObject();
                    }
                    result.sessionId = json.optString(AppConstant.KEY_LOG_ID, null);
                    // Success is decided only by the message field equalling
                    // AppConstant.STATUS_SUCCESS, not by the HTTP status.
                    if (AppConstant.STATUS_SUCCESS.equals(json.optString(AppConstant.KEY_MESSAGE))) {
                        what = MSG_SUCCESS;
                    } else {
                        // On failure, error_code defaults to -1, and any captcha the server
                        // returned is kept in token so the caller can show it.
                        result.errorCode = data.optInt("error_code", -1);
                        result.errorMessage = data.optString("description", "");
                        result.token = data.optString("captcha", null);
                    }
                    filler.fill(data);
                } catch (Exception e) {
                    // A body that cannot be parsed, a missing body or a Filler that throws all
                    // land here. The code becomes the HTTP status, or -1 when the status was 200,
                    // and what stays MSG_FAIL. For example, a 502 answered with an HTML page gives
                    // errorCode 502.
                    result.errorCode = response.code() == 200 ? -1 : response.code();
                    result.errorMessage = "服务异常，请稍后重试";
                }
                // Posting through the handler delivers the result on the handler's looper, and
                // WeakHandler drops it if its callback has already been collected.
                handler.sendMessage(Message.obtain(handler, what, result));
            }
        });
    }
}
