/*
 * Stand-in for the Douyin open platform SDK (com.bytedance.sdk.open.aweme), which cannot be had
 * here, nor can the Douyin app it talks to. The stand-in plays the app's part plainly: it answers a
 * share or an authorization with a response built from the request, through the caller's entry
 * activity for a share and the request's handler for an authorization. The app counts as present
 * when its package (target 1: Douyin, 2: Toutiao) is installed.
 */
package com.bytedance.sdk.open.aweme;

import android.content.Context;

import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;

public class TikTokOpenApiFactory {

    public static TiktokOpenApi create(Context context, int target) {
        return new TiktokOpenApi(context, target);
    }
}
