package com.ss.union.sdk.common.result;

import java.util.HashMap;
import java.util.Map;

/**
 * A result code with its message; a subclass fills the map with the message of each code it knows.
 */
public class GameSDKResult {
    protected final Map<Integer, String> map = new HashMap<>();
    private int errNo;
    private String errMsg;

    public int getErrNo() {
        return errNo;
    }

    public void setErrno(int errNo) {
        this.errNo = errNo;
    }

    /**
     * The message that was set, else the one the map has for the code.
     */
    public String getErrMsg() {
        if (errMsg != null && errMsg.length() > 0) {
            return errMsg;
        }
        return map.get(errNo);
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
