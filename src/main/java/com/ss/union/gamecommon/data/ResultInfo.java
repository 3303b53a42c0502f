package com.ss.union.gamecommon.data;

/**
 * The outcome of a screen's work: code 0 is success.
 */
public class ResultInfo {
    private final int code;
    private final String message;

    public ResultInfo() {
        this(0, "");
    }

    public ResultInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
