/*
 * Turns an event into a list of name/value pairs headed by category and tag, then writes them as
 * one Logcat line. The same list goes to the SDK host for upload when BaseSdkManager has one.
 * logEventMap and logAdEvent share this path through send.
 */
package com.ss.union.login.sdk.event;

import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;
import android.util.Log;

import com.ss.union.gamecommon.SdkHost;
import com.ss.union.gamecommon.network.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import light.game.sdk.core.base.manager.BaseSdkManager;

/**
 * Logs the SDK's events to Logcat and, once the SDK is initialised, hands them to its host to upload.
 */
public class EventLogger {
    private static final String TAG = "LGEventLogger";

    /**
     * The event name of each Douyin share error code.
     */
    public static class DouYinErrorCodes {
        /**
         * Maps each Douyin share error constant to its event name. The map cannot be changed after
         * the static block runs.
         */
        public static final Map<Integer, String> names;

        static {
            Map<Integer, String> m = new HashMap<>();
            m.put(LGDouYinShareResult.ERRNO_COMMON, "douyin_error_common");
            m.put(LGDouYinShareResult.ERRNO_CANCEL, "douyin_error_cancel");
            m.put(LGDouYinShareResult.ERRNO_SEND_FAIL, "douyin_error_send_fail");
            m.put(LGDouYinShareResult.ERRNO_AUTH_DENIED, "douyin_error_auth_denied");
            m.put(LGDouYinShareResult.ERRNO_UN_SUP, "douyin_error_un_sup");
            names = Collections.unmodifiableMap(m);
        }
    }

    public static void logEvent(String category, String tag, Object... values) {
        List<Event> events = new ArrayList<>();
        events.add(new Event("category", category));
        events.add(new Event("tag", tag));
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                // The first value is named label and later ones value1, value2 and so on. For
                // example, logEvent("Light_GAME", "click_button", "user_agreement", 0, 3L) gives
                // label=user_agreement, value1=0, value2=3. Null values become the text null.
                events.add(new Event(i == 0 ? "label" : "value" + i, String.valueOf(values[i])));
            }
        }
        send(events);
    }

    public static void logEventMap(String category, String tag, Map<String, Object> params) {
        List<Event> events = new ArrayList<>();
        events.add(new Event("category", category));
        events.add(new Event("tag", tag));
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                events.add(new Event(e.getKey(), String.valueOf(e.getValue())));
            }
        }
        send(events);
    }

    public static void logAdEvent(String tag, String codeId, String adType, int status) {
        // A HashMap is used, so the order of code_id, ad_type and status in the log line is not
        // fixed.
        Map<String, Object> params = new HashMap<>();
        params.put("code_id", codeId);
        params.put("ad_type", adType);
        params.put("status", status);
        logEventMap("ad", tag, params);
    }

    private static void send(List<Event> events) {
        StringBuilder sb = new StringBuilder();
        for (Event e : events) {
            sb.append(e.name).append('=').append(e.value).append(' ');
        }
        // The line is logged even when there is no host, so events sent before initialisation
        // appear only in Logcat.
        Log.i(TAG, sb.toString().trim());
        SdkHost host = BaseSdkManager.getHost();
        if (host != null) {
            host.upload(events, false);
        }
    }
}
