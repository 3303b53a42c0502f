/*
 * Result of a Douyin share, pairing each error number with the message shown to the user. The
 * constructor puts every pair into the map inherited from GameSDKResult. TikTokShareEntryActivity
 * sets the errno to the Douyin response code, or to -202 when the intent cannot be handled, and
 * shows getErrMsg() as a toast.
 */
package com.ss.union.sdk.videoshare.result;

import com.ss.union.sdk.common.result.GameSDKResult;

/**
 * 分享返回结果
 */
public class LGDouYinShareResult extends GameSDKResult {
    /**
     * 抖音未安装
     */
    public static final int ERRNO_DOYYIN_UN_INSTALLED = -1001;
    public static final String ERRMSG_DOYYIN_UN_INSTALLED = "您还没有抖音哦，请下载最新版本后进行分享";
    /**
     * 抖音版本过低
     */
    public static final int ERRNO_DOUYIN_UN_SUP = -1002;
    public static final String ERRMSG_DOUYIN_UN_SUP = "您的抖音版本或系统版本过低，请升级后再进行尝试";

    /**
     * 路径列表为空
     */
    public static final int ERRNO_PATHLIST_EMPTY = -1003;
    /**
     * 文件不存在
     */
    public static final int ERRNO_FILE_NOT_EXIST = -1004;
    /**
     * 无外部存储权限
     */
    public static final int ERRNO_NO_EXTERNAL_PERMISSION = -1005;

    public static final String ERRMSG_NO_EXTERNAL_PERMISSION = "您好，分享功能需要访问外部存储权限，请授权后重试";

    public static final String ERRMSG_PATHLIST_EMPTY = "您好，您发布的内容有误，请稍后重试";
    /**
     * Same text as ERRMSG_PATHLIST_EMPTY, so -1003 and -1004 show the user the same message.
     */
    public static final String ERRMSG_FILE_NOT_EXIST = "您好，您发布的内容有误，请稍后重试";

    /**
     * 通用错误
     */
    public static final int ERRNO_COMMON = -1;
    public static final String ERRMSG_COMMON = "内容发布失败";
    /**
     * 用户取消
     */
    public static final int ERRNO_CANCEL = -2;
    public static final String ERRMSG_CANCEL = "您已取消分享";
    /**
     * 发送失败
     */
    public static final int ERRNO_SEND_FAIL = -3;
    /**
     * Same text as ERRMSG_COMMON, so -1 and -3 look the same to the user.
     */
    public static final String ERRMSG_SEND_FAIL = "内容发布失败";
    /**
     * 鉴权拒绝，无权限
     */
    public static final int ERRNO_AUTH_DENIED = -4;
    public static final String ERRMSG_AUTH_DENIED = "没有分享权限";
    /**
     * 内容不符合发布要求
     */
    public static final int ERRNO_UN_SUP = -5;
    public static final String ERRMSG_UN_SUP = "内容不符合发布要求";

    /**
     * 视频被UFO抓走了(>﹏<) -202
     */
    public static final String ERRMSG_UNKNOWN = "视频被UFO抓走了(>﹏<)";


    /**
     * 抖音或者剪映是否在发布时进入
     */
    public boolean stayInDouYin;

    public static final String ERRMSG_SUC = "内容发布成功";

    /**
     * Registers twelve pairs: -202, -1001 to -1005, 0, and -1 to -5.
     */
    public LGDouYinShareResult() {
        // The literal -202 must match the value set in TikTokShareEntryActivity.onErrorIntent,
        // since no constant ties the two together.
        map.put(-202 , ERRMSG_UNKNOWN);
        map.put(ERRNO_DOYYIN_UN_INSTALLED , ERRMSG_DOYYIN_UN_INSTALLED);
        map.put(ERRNO_DOUYIN_UN_SUP , ERRMSG_DOUYIN_UN_SUP);
        map.put(ERRNO_PATHLIST_EMPTY , ERRMSG_PATHLIST_EMPTY);
        map.put(ERRNO_FILE_NOT_EXIST , ERRMSG_FILE_NOT_EXIST);
        map.put(ERRNO_NO_EXTERNAL_PERMISSION , ERRMSG_NO_EXTERNAL_PERMISSION);

        map.put(0 , ERRMSG_SUC);
        map.put(ERRNO_COMMON , ERRMSG_COMMON);
        map.put(ERRNO_CANCEL , ERRMSG_CANCEL);
        map.put(ERRNO_SEND_FAIL , ERRMSG_SEND_FAIL);
        map.put(ERRNO_AUTH_DENIED , ERRMSG_AUTH_DENIED);
        map.put(ERRNO_UN_SUP , ERRMSG_UN_SUP);
    }
}
