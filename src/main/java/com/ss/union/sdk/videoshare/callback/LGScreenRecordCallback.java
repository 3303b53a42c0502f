package com.ss.union.sdk.videoshare.callback;

import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;

/**
 * 录屏分享结果回调
 */
public interface LGScreenRecordCallback {
    /**
     * 成功回调
     * @param result
     */
    public void onSuc(LGScreenRecordResult result);

    /**
     * 失败回调
     * @param result
     */
    public void onFail(LGScreenRecordResult result);

}
