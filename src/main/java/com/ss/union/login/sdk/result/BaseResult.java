/*
 * Common base for login results. It carries an error code and message, a hint, a session id, a
 * token and a messageType that each subclass sets through the constructor. Its predicates sort the
 * error code into ranges so callers can branch on them.
 */
package com.ss.union.login.sdk.result;

import android.text.TextUtils;

public abstract class BaseResult {
    public int errorCode;
    public String errorMessage;
    public String hint;
    public int messageType;
    public String sessionId;
    public String token;

    public enum LoginType {
        LOGIN_TYPE_PHONE(0, "MOBILE_PHONE"),
        LOGIN_TYPE_TT(1, "TOUTIAO_AUTH"),
        LOGIN_TYPE_DY(2, "DOUYIN_AUTH"),
        LOGIN_TYPE_GUEST(-1, "GUEST");
        
        final int code;
        final String value;

        private LoginType(int code, String value) {
            this.code = code;
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public BaseResult(int messageType) {
        this.messageType = messageType;
    }

    public boolean isUserError() {
        // Both bounds are exclusive, so 1101 through 1198 count, while 1100 and 1199 do not.
        return this.errorCode > 1100 && this.errorCode < 1199;
    }

    public boolean needsVerification() {
        // True only for codes 1101 to 1103 when a token is also present; code 1102 with an empty
        // token returns false.
        return (this.errorCode == 1101 || this.errorCode == 1102 || this.errorCode == 1103) && !TextUtils.isEmpty(this.token);
    }

    public boolean isBlocked() {
        return this.errorCode == 1104 || this.errorCode == 1105;
    }

    public boolean isThirdPartyError() {
        // Inclusive range: 1201 and 1206 both count, 1207 does not.
        return this.errorCode >= 1201 && this.errorCode <= 1206;
    }
}
