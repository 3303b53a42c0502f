/*
 * Inputs and outcome of sending an SMS code: mobile, captcha code, scene string and nonce, with
 * messageType always 24.
 */
package com.ss.union.login.sdk.result;

public class SmsSendResult extends BaseResult {
    public String captchaCode;
    public String mobile;
    public String nonce;
    public String scene;

    public SmsSendResult(String mobile, String captchaCode, String scene) {
        super(24);
        this.mobile = mobile;
        this.captchaCode = captchaCode;
        this.scene = scene;
    }
}
