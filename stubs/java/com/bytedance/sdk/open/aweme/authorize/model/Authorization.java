/*
 * Stand-in for the Douyin open platform SDK's authorization request and response; see
 * TikTokOpenApiFactory.
 */
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static final int TYPE_AUTH = 2;

    public static class Request extends BaseReq {
        public String scope;
        public TikTokApiEventHandler handler;

        @Override
        public int getType() {
            return TYPE_AUTH;
        }
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String grantedPermissions;

        @Override
        public int getType() {
            return TYPE_AUTH;
        }
    }
}
