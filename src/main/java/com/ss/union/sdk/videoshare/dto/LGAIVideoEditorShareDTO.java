/*
 * Holds the inputs for an AI video edit and share: the foreground activity, the source video path,
 * the Douyin app info, the activity to return to, and whether to continue into Douyin, which
 * defaults to true.
 */
package com.ss.union.sdk.videoshare.dto;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.base.TikTokMicroAppInfo;

public class LGAIVideoEditorShareDTO {
    /**
     * 前台Activity，用于跳转
     */
    public Activity activity;
    /**
     * 是否在视频分享时进入抖音；默认进入抖音（分享页）
     */
    public boolean dyShareAfterEditedVideo = true;
    /**
     * 分享结束后返回的Activity的类名，比如com.xx.xxActivity
     */
    public String backClassName;

    /**
     * 抖音标识，这里需要要抖音申请。
     */
    public TikTokMicroAppInfo dyMicroAppInfo;

    /**
     * 输入视频文件，一般从相机或者系统相册获取
     */
    public String inputVideoPath;

}
