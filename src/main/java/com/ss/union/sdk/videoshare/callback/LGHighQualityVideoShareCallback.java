package com.ss.union.sdk.videoshare.callback;

/**
 * 高清版分享结果回调
 */
public interface LGHighQualityVideoShareCallback {
    /**
     * 分享成功
     */
    public void onSuccess();

    /**
     * 调起抖音失败
     */
    public void onFail(int errCode, String errMsg);

}
