/*
 * Result of an AI video edit, with error codes -3001 to -3006 and their user-facing messages. The
 * constructor registers every code, plus 0 for success, in the map inherited from GameSDKResult.
 * stayInDouYin and aiEditedVideoPath carry extra outcome data for the caller.
 */
package com.ss.union.sdk.videoshare.result;

import com.ss.union.sdk.common.result.GameSDKResult;

/**
 * 分享返回结果
 */
public class LGAIVideoEditorShareResult extends GameSDKResult {
    /**
     * 视频合成成功
     */
    public static final String ERRMSG_SUCCESS = "视频合成已完成";


    //编辑失败----------
    /**
     * 输入视频时长过小
     */
    public static final int ERRNO_VIDEO_TOO_SHORT = -3001;
    public static final String ERRMSG_VIDEO_TOO_SHORT = "您好，由于视频过短，无法进行智能编辑";

    /**
     * 导入文件异常
     */
    public static final int ERRNO_IMPORT_FILE_FAIL = -3002;
    public static final String ERRMSG_VE_SDK_IMPORT_FILE_FAIL = "您好，视频文件获取失败，请稍后重试";

    /**
     * 初始化异常
     */
    public static final int ERRNO_INIT_FAIL = -3003;
    public static final String ERRMSG_VE_SDK_INIT_FAIL = "您好，系统错误，请稍后重试";

    /**
     * 合成失败
     */
    public static final int ERRNO_COMPILE_FAIL = -3004;
    public static final String ERRMSG_VE_SDK_COMPILE_FAIL = "您好，视频合成失败，请稍后重试";

    /**
     * 权限异常
     */
    public static final int ERRNO_NO_EXTERNAL_PERMISSION = -3005;
    public static final String ERRMSG_VE_SDK_NO_EXTERNAL_PERMISSION = "您好，请授权外部存储访问权限后重试";

    /**
     * 不支持AI编辑
     */
    public static final int ERRNO_SYSTEM_UNSUPPORT_VIDEO_EDITOR = -3006;
    public static final String ERRMSG_SYSTEM_UNSUPPORT_VIDEO_EDITOR = "您好，您的系统暂不支持智能视频编辑";

    /**
     * 抖音或者剪映是否在视频编辑时进入
     */
    public boolean stayInDouYin;

    public String aiEditedVideoPath;

    /**
     * The seven pairs cover 0 and every ERRNO constant declared here, so a new code needs a line
     * here as well as its constants.
     */
    public LGAIVideoEditorShareResult() {
        map.put(0, ERRMSG_SUCCESS);
        map.put(ERRNO_VIDEO_TOO_SHORT, ERRMSG_VIDEO_TOO_SHORT);
        map.put(ERRNO_IMPORT_FILE_FAIL, ERRMSG_VE_SDK_IMPORT_FILE_FAIL);
        map.put(ERRNO_INIT_FAIL, ERRMSG_VE_SDK_INIT_FAIL);
        map.put(ERRNO_COMPILE_FAIL, ERRMSG_VE_SDK_COMPILE_FAIL);
        map.put(ERRNO_NO_EXTERNAL_PERMISSION, ERRMSG_VE_SDK_NO_EXTERNAL_PERMISSION);
        map.put(ERRNO_SYSTEM_UNSUPPORT_VIDEO_EDITOR, ERRMSG_SYSTEM_UNSUPPORT_VIDEO_EDITOR);
    }
}
