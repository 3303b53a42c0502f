package com.ss.union.login.sdk.result;

public class TypedTokenResult extends BaseResult {
    public LoginType loginType;
    public String sessionKey;
    public String token3;

    public TypedTokenResult(String token3, LoginType loginType) {
        super(-1);
        this.loginType = loginType;
        this.token3 = token3;
    }
}
