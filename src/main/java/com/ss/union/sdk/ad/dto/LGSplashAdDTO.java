/*
 * Splash request parameters: tags TYPE_SPLASH and leaves the expected image size null.
 */
package com.ss.union.sdk.ad.dto;

/**
 * @ProjectName 穿山甲广告
 */

public class LGSplashAdDTO extends LGBaseConfigAdDTO {
    public LGSplashAdDTO() {
        type = Type.TYPE_SPLASH;
    }
}
