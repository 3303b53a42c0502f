/*
 * Result pairing an auth code with its LoginType; the sessionKey field is not set by the
 * constructor, and messageType is -1.
 */
package com.ss.union.login.sdk.result;

public class TypedTokenResult extends BaseResult {
    public LoginType loginType;
    public String sessionKey;
    public String authCode;

    public TypedTokenResult(String authCode, LoginType loginType) {
        super(-1);
        this.loginType = loginType;
        this.authCode = authCode;
    }
}
