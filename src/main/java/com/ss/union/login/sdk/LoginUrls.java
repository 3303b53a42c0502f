/*
 * Builds every server endpoint by appending a fixed path to one host. The host is read from the
 * system property once, when the class is first loaded, and each URL is concatenated at that point
 * too. Changing the property afterwards therefore changes no URL.
 */
package com.ss.union.login.sdk;

import com.ss.union.gamecommon.AppConstant;

/**
 * Every URL of the SDK's server. The host comes from the system property {@code lgsdk.server}
 * (scheme, host and port, e.g. {@code http://127.0.0.1:8080}), so a run can point it at another server.
 */
public class LoginUrls {
    /**
     * This is not a compile-time constant, so callers read these fields at run time instead of
     * having the strings inlined. Without the property, the default is an https host taken from
     * AppConstant.
     */
    public static final String HOST = System.getProperty("lgsdk.server", "https://" + AppConstant.API_HOST_I);

    public static final String VISITOR_LOGIN_URL = HOST + "/game_sdk/account/visitor_login";
    public static final String TOKEN_LOGIN_URL = HOST + "/game_sdk/account/token_login";
    public static final String SEND_SMS_CODE_URL = HOST + "/game_sdk/account/send_code";
    public static final String SMS_LOGIN_URL = HOST + "/game_sdk/account/sms_login";
    public static final String AUTH_CODE_URL = HOST + "/game_sdk/account/auth_code";
    public static final String LOGIN_URL = HOST + "/game_sdk/account/login";
    public static final String VISITOR_BIND_URL = HOST + "/game_sdk/account/visitor_bind";
    public static final String CAPTCHA_URL = HOST + "/game_sdk/account/refresh_captcha";

    public static final String ANNOUNCE_QUERY_URL = HOST + "/game_sdk/notice/query";
    public static final String CHECK_CONFIG_URL = HOST + "/game_sdk/config/check";
    public static final String CROSS_PROMOTION_URL = HOST + "/game_sdk/cross_promotion/info";
    public static final String UPLOAD_VIDEO_URL = HOST + "/game_sdk/video/upload";
    public static final String SERVER_SHARE_URL = HOST + "/game_sdk/video/server_share";
    public static final String EVENT_URL = HOST + "/game_sdk/event/upload";

    public static final String USER_AGREEMENT_URL = HOST + "/game_sdk/page/user_agreement";
    public static final String SERVICE_TERM_URL = HOST + "/game_sdk/page/service_term";
}
