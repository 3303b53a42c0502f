/*
 * Decorates a server URL with common query parameters. Nothing is computed at construction. Each
 * toString call reads the SDK and device values afresh and appends only those that
 * StringUtil.isEmpty does not report as empty, so an id not yet known is left out and can appear
 * on a later call.
 */
package com.ss.union.gamecommon.util;

import android.net.Uri;
import android.os.Build;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.GameSdkManager;
import com.ss.union.gamecommon.AppConstant;

/**
 * A server URL with the parameters every request carries: app, SDK version and device ids.
 */
public class UrlBuilder {
    private final String url;

    public UrlBuilder(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Query parameters already in the URL are kept, the appended ones follow them, and
        // Uri.Builder encodes each value.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        GameSdkManager sdk = GameSdkManager.getInstance();
        append(builder, "app_id", sdk.getAppId());
        append(builder, "sdk_version", sdk.getSdkVersion());
        append(builder, "sdk_version_code", String.valueOf(AppConstant.LG_SDK_VERSION));
        append(builder, "device_id", AppLog.getDid());
        append(builder, "install_id", AppLog.getIid());
        append(builder, "os_version", Build.VERSION.RELEASE);
        append(builder, "device_platform", "android");
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (!StringUtil.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }
}
