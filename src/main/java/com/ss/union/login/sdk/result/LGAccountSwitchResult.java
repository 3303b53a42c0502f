/*
 * Fixed code-and-message pairs for account switching. UN_LOGIN reuses LGAccountResult's code -4001
 * and the same text, and CANCEL_SWITCH reports -1004 when the user cancels.
 */
package com.ss.union.login.sdk.result;

public enum LGAccountSwitchResult{

    UN_LOGIN(-4001, "当前未登录，无须切换账号"),
    CANCEL_SWITCH(-1004, "用户取消切换账户");

    final int error_code;
    final String error_msg;

    LGAccountSwitchResult(int errorCode, String errorMsg){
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
