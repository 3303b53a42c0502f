/*
 * Stand-in for the Douyin open platform SDK's API; see TikTokOpenApiFactory. It plays the Douyin
 * app: a share is published when every file it names exists, an authorization is granted with an
 * auth code made for this device's Douyin account.
 */
package com.bytedance.sdk.open.aweme.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class TiktokOpenApi {
    /**
     * The lowest app version that takes shares.
     */
    public static final int MIN_SHARE_VERSION = 500;
    private static final String ACCOUNT = UUID.randomUUID().toString().substring(0, 8);
    private static final AtomicInteger CODES = new AtomicInteger();

    private final Context context;
    private final int target;

    public TiktokOpenApi(Context context, int target) {
        this.context = context;
        this.target = target;
    }

    private String appPackage() {
        return target == 2 ? "com.ss.android.article.news" : "com.ss.android.ugc.aweme";
    }

    private PackageInfo appInfo() {
        try {
            return context.getPackageManager().getPackageInfo(appPackage(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isAppInstalled() {
        return appInfo() != null;
    }

    public boolean isAppSupportShare() {
        PackageInfo info = appInfo();
        return info != null && info.versionCode >= MIN_SHARE_VERSION;
    }

    /**
     * Publishes the request's files and answers at the caller's entry activity.
     */
    public boolean share(Share.Request request) {
        if (!isAppSupportShare() || request.callerLocalEntry == null) {
            return false;
        }
        Share.Response response = new Share.Response();
        response.state = request.state;
        response.errorCode = 0;
        if (request.mediaPaths.isEmpty()) {
            response.errorCode = -1;
        }
        for (String path : request.mediaPaths) {
            if (!new File(path).isFile()) {
                response.errorCode = -1;
                response.errorMsg = "file not found: " + path;
            }
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), request.callerLocalEntry);
        response.toIntent(intent);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Grants the asked scope with an auth code for this device's account; answers on the main thread.
     */
    public boolean authorize(final Authorization.Request request) {
        if (!isAppInstalled() || request.handler == null) {
            return false;
        }
        final Authorization.Response response = new Authorization.Response();
        response.state = request.state;
        response.grantedPermissions = request.scope;
        response.authCode = (target == 2 ? "tt-" : "dy-") + ACCOUNT + "-" + CODES.incrementAndGet();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                request.handler.onResp(response);
            }
        });
        return true;
    }

    /**
     * Reads an answer the app sent to the entry activity and hands it to the handler.
     */
    public boolean handleIntent(Intent intent, TikTokApiEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        int type = intent.getIntExtra(BaseResp.EXTRA_TYPE, 0);
        if (type == Share.TYPE_SHARE) {
            Share.Response response = new Share.Response();
            response.fromIntent(intent);
            handler.onResp(response);
            return true;
        }
        handler.onErrorIntent(intent);
        return false;
    }
}
