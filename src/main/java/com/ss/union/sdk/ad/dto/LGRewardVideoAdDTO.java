/*
 * Rewarded video request parameters: expects a 1080x1920 image, tagged TYPE_REWARD_VIDEO, plus
 * reward name, amount, user id and extra data.
 */
package com.ss.union.sdk.ad.dto;

/**
 * @ProjectName 穿山甲广告
 * @Description :用于封装激励视频广告位的一些参数
 */

public class LGRewardVideoAdDTO extends LGBaseConfigAdDTO {

    public String rewardName; // 奖励名称
    public int rewardAmount; // 奖励数量
    public String userID; // 当前用户的id
    public String extra; // 附加参数

    public LGRewardVideoAdDTO() {
        expectedImageSize = new ExpectedImageSize(1080, 1920);
        type = Type.TYPE_REWARD_VIDEO;
    }
}
