package com.ss.union.gamecommon.util;

public class BackPressHelper {

    /**
     * A screen that decides itself what back does.
     */
    public interface BackPressListener {
        /**
         * @return true when the screen consumed the back press
         */
        default boolean onBackPressed() {
            return false;
        }

        default boolean isPhoneLogin() {
            return false;
        }

        default boolean isPreview() {
            return false;
        }
    }
}
