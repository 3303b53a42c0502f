/*
 * Result that wraps a single User, with messageType fixed at -1.
 */
package com.ss.union.login.sdk.result;

import com.ss.union.login.sdk.model.User;

public class UserResult extends BaseResult {
    public User user;

    public UserResult() {
        super(-1);
    }
}
