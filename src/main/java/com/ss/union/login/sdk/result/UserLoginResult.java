/*
 * Holds the LoginType and resulting User of a user login, with messageType fixed at -1.
 */
package com.ss.union.login.sdk.result;

import com.ss.union.login.sdk.model.User;

public class UserLoginResult extends BaseResult {
    public LoginType loginType;
    public User user;

    public UserLoginResult(LoginType loginType) {
        super(-1);
        this.loginType = loginType;
    }
}
