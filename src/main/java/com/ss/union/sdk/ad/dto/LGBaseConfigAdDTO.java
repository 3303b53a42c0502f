/*
 * Bundles the parameters for requesting an ad as public mutable fields. Subclasses fix the ad type
 * and usually an expected image size in their constructors, and callers fill in the context and
 * code id.
 */
package com.ss.union.sdk.ad.dto;

import android.content.Context;

/**
 * @ProjectName 穿山甲广告
 * @Description :用于封装获取广告的一些参数
 */

public class LGBaseConfigAdDTO {
    /**
     * 广告类型
     */
    public static enum Type {
        TYPE_BANNER(1), // 横幅广告
        TYPE_SPLASH(3), // 开屏广告
        TYPE_FULL_SCREEN_VIDEO(8), // 全屏视频广告
        TYPE_REWARD_VIDEO(7); // 激励视频

        Type(int type) {
            this.type = type;
        }

        /**
         * Assigned in the constructor after this initializer runs, so each constant keeps the
         * number given in its declaration.
         */
        int type = 0;

        public int getType() {
            return type;
        }
    }

    /**
     * 预期图片尺寸
     */
    public static class ExpectedImageSize {
        public int width = 0;
        public int height = 0;

        public ExpectedImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public Context context = null;
    public String codeID;
    /**
     * Stays null unless a subclass sets it; the splash subclass leaves it null.
     */
    public ExpectedImageSize expectedImageSize = null;
    public boolean supDeekLink = true; // 是否支持deeplink
    public Type type;
    public int requestAdCount = 1; // 请求广告的个数
    public static final int ORIENTATION_HORIZONTAL = 2; // 横屏对应的值
    public static final int ORIENTATION_VERTICAL = 1; // 竖屏对应的值
    /**
     * Holds ORIENTATION_HORIZONTAL (2) or ORIENTATION_VERTICAL (1); other values are not checked
     * here.
     */
    public int videoPlayOrientation = ORIENTATION_HORIZONTAL; // 视屏播放的时候的方向,默认使用横屏
}
