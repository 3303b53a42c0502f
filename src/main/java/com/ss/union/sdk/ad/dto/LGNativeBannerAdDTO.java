/*
 * Native banner request parameters: expects a 600x257 image and tags the request as TYPE_BANNER,
 * whose value is 1.
 */
package com.ss.union.sdk.ad.dto;

/**
 * @ProjectName 穿山甲广告
 * @Description :封装获取横幅信息广告位的一些参数
 */

public class LGNativeBannerAdDTO extends LGBaseConfigAdDTO {

    public LGNativeBannerAdDTO() {
        expectedImageSize = new LGBaseConfigAdDTO.ExpectedImageSize(600, 257);
        type = Type.TYPE_BANNER;
    }
}
