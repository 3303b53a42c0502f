/*
 * Stand-in for the Douyin open platform SDK's micro app card; see TikTokOpenApiFactory.
 */
package com.bytedance.sdk.open.aweme.base;

public class TikTokMicroAppInfo {
    public String appId;
    public String appTitle;
    public String appUrl;
    public String description;
}
