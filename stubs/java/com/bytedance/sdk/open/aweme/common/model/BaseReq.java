/*
 * Stand-in for the Douyin open platform SDK's request; see TikTokOpenApiFactory.
 */
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
    public String state;
    public String callerLocalEntry;

    public abstract int getType();
}
