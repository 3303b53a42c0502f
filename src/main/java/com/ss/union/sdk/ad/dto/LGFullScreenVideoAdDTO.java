/*
 * Full-screen video request parameters: expects a 1080x1920 portrait image and tags the request
 * with type 8.
 */
package com.ss.union.sdk.ad.dto;

/**
 * @ProjectName 穿山甲广告
 */

public class LGFullScreenVideoAdDTO extends LGBaseConfigAdDTO {
    public LGFullScreenVideoAdDTO() {
        expectedImageSize = new ExpectedImageSize(1080, 1920);
        type = Type.TYPE_FULL_SCREEN_VIDEO;
    }
}
