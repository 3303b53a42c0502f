/*
 * Result carrying plain message text and a messageType chosen by the caller.
 */
package com.ss.union.login.sdk.result;

public class MessageResult extends BaseResult {
    public String message;

    public MessageResult(int messageType) {
        super(messageType);
    }
}
