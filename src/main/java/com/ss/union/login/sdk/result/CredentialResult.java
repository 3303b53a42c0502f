/*
 * Result holding the mobile, the login type as a string and the login token of a credential step,
 * plus a User field; messageType is fixed at -1.
 */
package com.ss.union.login.sdk.result;

import com.ss.union.login.sdk.model.User;

public class CredentialResult extends BaseResult {
    public String loginType;
    public String mobile;
    public String loginToken;
    public User user;

    public CredentialResult(String mobile, String loginType, String loginToken) {
        super(-1);
        this.loginType = loginType;
        this.mobile = mobile;
        this.loginToken = loginToken;
    }
}
