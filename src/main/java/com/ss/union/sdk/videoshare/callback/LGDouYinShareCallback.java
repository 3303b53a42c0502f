package com.ss.union.sdk.videoshare.callback;

import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;

import java.util.ArrayList;

/**
 * 分享结果回调
 */
public interface LGDouYinShareCallback {
    /**
     * 分享成功，进入抖音
     */
    public void onSuc(LGDouYinShareResult result);

    /**
     * 调起抖音失败
     */
    public void onFail(LGDouYinShareResult result);

    /**
     * 保存到相册结果回调，list为路径列表
     * @param list
     */
    public void onSaveAlbum(ArrayList list);

}
