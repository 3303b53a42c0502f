/*
 * Integer codes for the title bar theme (-1 none, 0 light, 1 dark) and for gender (0 unknown, 1
 * male, 2 female), used by LGConfig.Builder.
 */
package com.ss.union.gamecommon;

public class LGConfigConstant {

    public static final int TITLE_BAR_THEME_NO_TITLE_BAR = -1;
    public static final int TITLE_BAR_THEME_LIGHT = 0;
    public static final int TITLE_BAR_THEME_DARK = 1;

    /**
     * 未知
     */
    public static final int GENDER_UNKNOWN = 0;
    /**
     * 男
     */
    public static final int GENDER_MALE = 1;
    /**
     * 女
     */
    public static final int GENDER_FEMALE = 2;


}
