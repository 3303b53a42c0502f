/*
 * Base result for account actions; it registers error code -4001, not logged in, with its message
 * in the inherited map.
 */
package com.ss.union.login.sdk.result;

import com.ss.union.sdk.common.result.GameSDKResult;

public class LGAccountResult extends GameSDKResult {

    public static final int ERRNO_UN_LOGIN = -4001;

    public static final String ERRMSG_UN_LOGIN = "当前未登录，无须切换账号";


    public LGAccountResult(){
        map.put(ERRNO_UN_LOGIN, ERRMSG_UN_LOGIN);
    }
}
