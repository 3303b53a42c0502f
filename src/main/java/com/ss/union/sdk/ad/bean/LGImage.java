/*
 * Null-tolerant view of an SDK TTImage: a null image reads as 0 by 0, an empty URL, and not valid,
 * instead of throwing.
 */
package com.ss.union.sdk.ad.bean;

import com.bytedance.sdk.openadsdk.TTImage;

/**
 * @ProjectName 穿山甲广告
 * @Description :封装穿山甲的TTImage
 */

public class LGImage {
    private TTImage ttImage;

    public LGImage(TTImage image) {
        ttImage = image;
    }

    public int getHeight() {
        if (null == ttImage) return 0;

        return ttImage.getHeight();
    }

    public String getImageUrl() {
        if (null == ttImage) return "";

        return ttImage.getImageUrl();
    }

    public int getWidth() {
        if (null == ttImage) return 0;

        return ttImage.getWidth();
    }
    public boolean isValid() {
        if (null == ttImage) return false;

        return ttImage.isValid();
    }
}
