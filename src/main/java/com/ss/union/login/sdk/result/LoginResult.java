/*
 * Login result carrying the LoginType used and the resulting User; messageType is fixed at -1.
 */
package com.ss.union.login.sdk.result;

import com.ss.union.login.sdk.model.User;

public class LoginResult extends BaseResult {
    public LoginType loginType;
    public User user;

    public LoginResult(LoginType loginType) {
        super(-1);
        this.loginType = loginType;
    }
}
