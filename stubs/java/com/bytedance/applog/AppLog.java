/*
 * Stand-in for the device registration SDK (com.bytedance.applog), which cannot be had here.
 * It makes a device id, an install id and a session id once, keeps them in the app's preferences,
 * and announces them on the main thread, as a registration answer would arrive.
 */
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AppLog {

    /**
     * Hears that the ids are ready.
     */
    public interface IdListener {
        void onIdLoaded(String did, String iid, String ssid);
    }

    private static volatile String did;
    private static volatile String iid;
    private static volatile String ssid;

    /**
     * Starts registration for the app; the listener hears the ids on the main thread.
     */
    public static void init(Context context, String appId, final IdListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("applog_stats_" + appId, Context.MODE_PRIVATE);
        String keptDid = prefs.getString("device_id", null);
        String keptIid = prefs.getString("install_id", null);
        if (keptDid == null || keptIid == null) {
            keptDid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000000L));
            keptIid = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 10000000000000L));
            prefs.edit().putString("device_id", keptDid).putString("install_id", keptIid).apply();
        }
        final String newDid = keptDid;
        final String newIid = keptIid;
        final String newSsid = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                did = newDid;
                iid = newIid;
                ssid = newSsid;
                if (listener != null) {
                    listener.onIdLoaded(newDid, newIid, newSsid);
                }
            }
        });
    }

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }

    public static String getSsid() {
        return ssid;
    }
}
