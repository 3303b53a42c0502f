/*
 * Key names and integer status codes for monitoring reports, covering panels, categories, effect
 * ids, sizes, download URLs, errors, success-rate metrics and phase timings; the class holds only
 * compile-time constants, with no state or methods.
 */
package com.ss.android.ugc.effectmanager;

public class MobConstants {
    public final static String PANEL = "panel";
    public final static String CATEGORY = "category";
    public final static String DURATION = "duration";
    public final static String SIZE = "size";
    public final static String EFFECT_ID = "effect_id";
    /**
     * Status values: 0 means success and 1 means error. As static final constants they are inlined
     * into callers, which must be recompiled if these values change.
     */
    public final static int STATUS_SUCCESS = 0;
    public final static int STATUS_ERROR = 1;
    public final static String ERROR_CODE = "error_code";
    public final static String DOWNLOAD_URL = "download_url";
    /**
     * The constant is named REMOTE_IP, but its key is "host_ip".
     */
    public final static String REMOTE_IP = "host_ip";

    public final static String EFFECT_LIST_SUCCESS_RATE = "effect_list_success_rate";
    public final static String CATEGORY_LIST_SUCCESS_RATE = "category_list_success_rate";
    public final static String DOWNLOAD_EFFECT_SUCCESS_RATE = "effect_download_success_rate";
    public final static String DOWNLOAD_RESOURCE_SUCCESS_RATE = "resource_download_success_rate";
    public final static String RESOURCE_NAME = "resource_name";
    public final static String PANEL_INFO_SUCCESS_RATE = "panel_info_success_rate";
    public final static String ACCESS_KEY = "access_key";
    public final static String APP_ID = "app_id";
    public final static String ERROR_MSG = "error_msg";
    /**
     * Time keys for the network, unzip, JSON and IO phases.
     */
    public final static String NETWORK_TIME = "network_time";
    public final static String UNZIP_TIME = "unzip_time";
    public final static String JSON_TIME = "json_time";
    public final static String IO_TIME = "io_time";
}
