/*
 * Reports an account-bind outcome: the LGException on failure or the bound User on success.
 */
package com.ss.union.login.sdk.callback;

import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.model.User;

public interface LGAccountBindCallback {
    void onFail(LGException exception);

    void onSuccess(User user);
}
