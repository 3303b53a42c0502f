/*
 * Shared constants: host names, SDK version values, the status strings success and error, and the
 * key names message, data and logid.
 */
package com.ss.union.gamecommon;

public class AppConstant {

    public static final String API_HOST_FEED = "m.feed.example";

    public static final String API_HOST_I = "ib.service.example";
    public static final String API_HOST_IS = "i.service.example";
    public static final String API_HOST_SRV = "ichannel.service.example";
    public static final String API_HOST_API = "isub.service.example";

    public static final String API_HOST_OPEN = "open.service.example";


    /**
     * LG_SDK_VERSION is an int while the other version constants are dotted strings, so it cannot
     * be compared with them directly.
     */
    public static final int LG_SDK_VERSION = 144;

    public static final String TT_SDK_VERSION = "0.0.1.2";

    public static final String DY_SDK_VERSION = "0.0.1.3";

    public static final String APPLOG_SDK_VERSION = "3.3.7";

    public static final String STATUS_SUCCESS = "success";

    public static final String STATUS_ERROR = "error";

    public static final String KEY_MESSAGE = "message";

    public static final String KEY_DATA = "data";

    public static final String KEY_LOG_ID = "logid";

}
