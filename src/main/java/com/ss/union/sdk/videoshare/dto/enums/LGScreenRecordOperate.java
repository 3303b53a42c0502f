package com.ss.union.sdk.videoshare.dto.enums;

/**
 * 录屏控制操作
 */
public enum LGScreenRecordOperate {
    /**
     * 开始录制
     */
    START,
    /**
     * 暂停录制
     */
    PAUSE,
    /**
     * 恢复录制
     */
    RESUME,
    /**
     * 停止录制
     */
    STOP;
}
