/*
 * Result type for account binding: it adds error code -4002, "not a visitor", to the codes
 * inherited from LGAccountResult, and it holds message texts for binding outcomes.
 */
package com.ss.union.login.sdk.result;

public class LGAccountBindResult extends LGAccountResult {

    public static final int ERRNO_NOT_VISITOR = -4002;

    public static final String ERRMSG_NOT_VISITOR = "绑定失败，当前不是游客身份，无须绑定";
    public static final String ERRMSG_UN_LOGIN = "当前未登录，无须绑定账号";
    public static final String ERRMSG_USER_CANCEL = "取消绑定";
    public static final String ERRMSG_BIND_SMS_SUCCESS = "成功绑定手机号";
    public static final String ERRMSG_BIND_DY_SUCCESS = "成功绑定抖音账号";
    public static final String ERRMSG_BIND_TT_SUCCESS = "成功绑定头条账号";


    /**
     * The superclass constructor runs first, so the map already holds -4001 when -4002 is added.
     */
    public LGAccountBindResult(){
        map.put(ERRNO_NOT_VISITOR, ERRMSG_NOT_VISITOR);
    }


}
