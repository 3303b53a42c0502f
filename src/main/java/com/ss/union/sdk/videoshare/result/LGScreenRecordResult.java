/*
 * Inherits GameSDKResult's error code and message alongside the two result fields.
 */
package com.ss.union.sdk.videoshare.result;

import com.ss.union.sdk.common.result.GameSDKResult;

/**
 * 录屏结果：是否支持录屏，以及录好的视频文件
 */
public class LGScreenRecordResult extends GameSDKResult {
    public boolean isSupport;

    public String videoPath;
}
