/*
 * Declares the ad operations the game calls; AdManagerProvider supplies the implementation by
 * returning AdManagerImpl.getInstance(). Reward video, full-screen video and native banner loads
 * take an SDK DTO and report through the nested listeners, which receive either an error code with
 * its message or the loaded ad wrapped in an SDK type. Native express and splash ads instead take
 * the platform's AdSlot and listeners directly, and their show methods take the platform ad
 * objects those listeners deliver.
 */
package com.ss.union.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ss.union.sdk.ad.callback.LGExitInstallCallback;
import com.ss.union.sdk.ad.dto.LGFullScreenVideoAdDTO;
import com.ss.union.sdk.ad.dto.LGNativeBannerAdDTO;
import com.ss.union.sdk.ad.dto.LGRewardVideoAdDTO;
import com.ss.union.sdk.ad.type.LGFullScreenVideoAd;
import com.ss.union.sdk.ad.type.LGNativeAd;
import com.ss.union.sdk.ad.type.LGRewardVideoAd;

import java.util.List;

/**
 * The game's ad entry: loads and shows reward and full-screen videos, native, express and splash ads.
 */
public interface LGAdManager {

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(LGFullScreenVideoAd ad);
    }

    interface NativeAdListener {
        void onError(int code, String message);

        /**
         * One native load can deliver several ads, so they arrive as a list.
         */
        void onNativeAdLoad(List<LGNativeAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(LGRewardVideoAd ad);
    }

    void loadFullScreenVideoAd(LGFullScreenVideoAdDTO dto, FullScreenVideoAdListener listener);

    void loadNativeAd(LGNativeBannerAdDTO dto, NativeAdListener listener);

    /**
     * Native express and splash loads need a Context, while the DTO-based loads do not.
     */
    void loadNativeExpressAd(Context context, AdSlot adSlot, TTAdNative.NativeExpressAdListener listener);

    void loadRewardVideoAd(LGRewardVideoAdDTO dto, RewardVideoAdListener listener);

    void loadSplashAd(Context context, AdSlot adSlot, TTAdNative.SplashAdListener listener, int timeOvertime);

    void showNativeExpressAd(Activity activity, TTNativeExpressAd ad, float width, float height,
                             TTNativeExpressAd.ExpressAdInteractionListener listener,
                             TTAdDislike.DislikeInteractionCallback dislikeCallback);

    void showSplashAd(Activity activity, TTSplashAd ad, TTSplashAd.AdInteractionListener listener);

    boolean tryShowInstallDialogWhenExit(Context context, LGExitInstallCallback callback);
}
