package com.ss.union.login.sdk.result;

import com.ss.union.login.sdk.model.User;

public class CredentialResult extends BaseResult {
    public String code;
    public String mobile;
    public String token2;
    public User user;

    public CredentialResult(String mobile, String code, String token2) {
        super(-1);
        this.code = code;
        this.mobile = mobile;
        this.token2 = token2;
    }
}
