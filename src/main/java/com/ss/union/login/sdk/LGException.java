package com.ss.union.login.sdk;

/**
 * The error handed to the game's login, bind and switch callbacks.
 */
public class LGException extends Exception {
    private final int error_code;
    private final String error_msg;

    public LGException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.error_code = errorCode;
        this.error_msg = errorMsg;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
