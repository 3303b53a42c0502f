/*
 * Thin wrapper over android.util.Log. v and d print only while the debug flag is on, while log and
 * e always print. The flag is volatile, so a change made from any thread is seen by the next call.
 */
package com.ss.union.gamecommon.util;

import android.util.Log;

/**
 * SDK logging to Logcat; verbose and debug lines only while debugging is on.
 */
public class Logger {
    private static volatile boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void v(String tag, String msg) {
        if (debug) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
