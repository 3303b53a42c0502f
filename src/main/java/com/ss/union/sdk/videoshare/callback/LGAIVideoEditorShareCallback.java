package com.ss.union.sdk.videoshare.callback;

import com.ss.union.sdk.videoshare.result.LGAIVideoEditorShareResult;

/**
 * AI智能编辑结果回调
 */
public interface LGAIVideoEditorShareCallback {
    /**
     * 分享成功，进入抖音
     */
    public void onSuc(LGAIVideoEditorShareResult result);

    /**
     * 调起抖音失败
     */
    public void onFail(LGAIVideoEditorShareResult result);

    /**
     * 视频编辑进度
     * @param progress
     */
    public void onEditingProgress(int progress);

}
