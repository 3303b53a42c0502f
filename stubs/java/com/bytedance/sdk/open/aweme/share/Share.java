/*
 * Stand-in for the Douyin open platform SDK's share request and response; see TikTokOpenApiFactory.
 */
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.TikTokMicroAppInfo;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import java.util.ArrayList;

public class Share {
    public static final int TYPE_SHARE = 4;

    public static class Request extends BaseReq {
        public final ArrayList<String> mediaPaths = new ArrayList<>();
        public boolean isVideo = true;
        public TikTokMicroAppInfo microAppInfo;

        @Override
        public int getType() {
            return TYPE_SHARE;
        }
    }

    public static class Response extends BaseResp {
        @Override
        public int getType() {
            return TYPE_SHARE;
        }
    }
}
