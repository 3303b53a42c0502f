package com.ss.union.gamecommon.util;

public class ConfigUtil {

    /**
     * Whether the SDK runs with its debug configuration, which lets back leave the login screen.
     */
    public static boolean isEnabled() {
        return Logger.isDebug();
    }
}
