package com.ss.union.login.sdk.result;

public class RetryResult extends BaseResult {
    public String errorMessage2;
    public int retryTime;
    public int statusCode;
    public String tag;

    public RetryResult(String errorMessage2, String tag, int statusCode) {
        super(statusCode);
        this.errorMessage2 = errorMessage2;
        this.tag = tag;
        this.statusCode = statusCode;
    }
}
