/*
 * Bridges LGAdManager calls onto the TTAdSdk ad manager. Each load method builds or takes an
 * AdSlot, creates a TTAdNative from the application context, and gives the SDK a wrapper listener
 * that translates or forwards the result. Full-screen and reward loads also log "init_code_id"
 * before the request and "ad_load" after it, both with -1 as the last argument. Show methods post
 * a Runnable to a main-looper Handler, so the window work in ExpressAdShowTask and
 * SplashAdShowTask runs on the UI thread. postRemoveView lets splash callbacks remove their view
 * through the same handler that showed it.
 */
package com.ss.union.sdk.ad.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.ad.callback.LGExitInstallCallback;
import com.ss.union.sdk.ad.dto.LGBaseConfigAdDTO;
import com.ss.union.sdk.ad.dto.LGFullScreenVideoAdDTO;
import com.ss.union.sdk.ad.dto.LGNativeBannerAdDTO;
import com.ss.union.sdk.ad.dto.LGRewardVideoAdDTO;
import light.game.sdk.core.log.LoginStatistics;

public class AdManagerImpl implements LGAdManager {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static AdManagerImpl instance;

    @Override
    public void loadFullScreenVideoAd(LGFullScreenVideoAdDTO dto, FullScreenVideoAdListener listener) {

        AdSlot adSlot = buildAdSlot(dto);
        String codeID = adSlot.getCodeId();
        EventLogger.logAdEvent("init_code_id", codeID, "full", -1);
        // buildAdSlot has already thrown if dto.context is null, so the getApplicationContext call
        // here depends on that call order.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(dto.context.getApplicationContext());
        // The wrapper receives codeID so its load-result events are logged under the same id as
        // the two events here.
        adNative.loadFullScreenVideoAd(adSlot, new FullScreenVideoAdListenerImpl(listener, codeID));
        // Logged as soon as the request call returns, whatever result the SDK later reports.
        EventLogger.logAdEvent("ad_load", codeID, "full", -1);
    }

    @Override
    public void loadNativeAd(LGNativeBannerAdDTO dto, NativeAdListener listener) {

        // Native banner loads skip the init_code_id and ad_load events that the full-screen and
        // reward loads write.
        AdSlot adSlot = buildAdSlot(dto);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(dto.context.getApplicationContext());
        adNative.loadNativeAd(adSlot, new NativeAdListenerImpl(listener));
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {

        // The caller supplies a ready-made AdSlot that buildAdSlot never checks, and a null
        // context throws NullPointerException here instead of IllegalArgumentException.
        Context appCtx = context.getApplicationContext();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(appCtx);

        adNative.loadNativeExpressAd(adSlot, new NativeExpressLoadListenerWrapper(listener));
    }

    @Override
    public void loadRewardVideoAd(LGRewardVideoAdDTO dto, RewardVideoAdListener listener) {

        AdSlot adSlot = buildAdSlot(dto);
        String codeID = adSlot.getCodeId();
        EventLogger.logAdEvent("init_code_id", codeID, "reward",  -1);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(dto.context.getApplicationContext());
        adNative.loadRewardVideoAd(adSlot, new RewardVideoAdListenerImpl(listener, codeID));
        EventLogger.logAdEvent("ad_load", codeID, "reward", -1);
    }

    @Override
    public void loadSplashAd(Context context, AdSlot adSlot, TTAdNative.SplashAdListener listener, int timeOvertime) {

        Context appCtx = context.getApplicationContext();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(appCtx);

        // timeOvertime goes to the SDK unchanged as its load timeout argument.
        adNative.loadSplashAd(adSlot, new SplashAdLoadListenerWrapper(listener), timeOvertime);
    }

    @Override
    public void showNativeExpressAd(Activity activity,
                                    TTNativeExpressAd ad,
                                    float width,
                                    float height,
                                    TTNativeExpressAd.ExpressAdInteractionListener listener,
                                    TTAdDislike.DislikeInteractionCallback dislikeCallback) {

        // Each call creates its own main-looper Handler; the task renders the ad, and the view
        // joins the activity's window only after render success.
        new Handler(Looper.getMainLooper()).
                post(new ExpressAdShowTask(activity, ad, listener, width, height, dislikeCallback));
    }

    @Override
    public void showSplashAd(Activity activity, TTSplashAd ad, TTSplashAd.AdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The handler is also handed to the task so that later view removal on skip or time over
        // goes through the same main-thread queue.
        handler.post(new SplashAdShowTask(this, ad, activity, listener, handler));
    }

    @Override
    public boolean tryShowInstallDialogWhenExit(Context context, LGExitInstallCallback callback){
        // Returns the SDK's boolean directly; a null callback is allowed because
        // ExitInstallListenerImpl checks for it.
        return TTAdSdk.getAdManager().tryShowInstallDialogWhenExit(context, new ExitInstallListenerImpl(callback));
    }

    //获取单例
    public static AdManagerImpl getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check makes sure
        // two threads that both passed the outer check create only one instance.
        if (instance == null) {
            synchronized (AdManagerImpl.class) {
                if (instance == null) {
                    instance = new AdManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Removal is posted rather than done at once, so it runs on the handler's thread after the
     * current callback has returned.
     */
    final void postRemoveView(Handler handler, WindowManager windowManager, View view) {
        handler.post(new RemoveViewTask(windowManager, view));
    }

    /**
     * Checks run in order: a null DTO, then a null context, then an empty codeID, and each throws
     * IllegalArgumentException before any SDK object is built. A null expectedImageSize is not
     * checked and throws NullPointerException when the builder reads it.
     */
    private AdSlot buildAdSlot(LGBaseConfigAdDTO configAdDTO) {

        if (configAdDTO == null) {
            throw new IllegalArgumentException("LGBaseConfigAdDTO can't be null, please init it");
        }
        if (configAdDTO.context == null) {
            throw new IllegalArgumentException("LGBaseConfigAdDTO.context can't be null, please init it");
        }
        if (TextUtils.isEmpty(configAdDTO.codeID)) {
            throw new IllegalArgumentException("LGBaseConfigAdDTO.codeID can't be empty");
        }

        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(configAdDTO.codeID) //广告id
                .setSupportDeepLink(configAdDTO.supDeekLink) //是否支持DeepLink跳转
                .setOrientation(configAdDTO.videoPlayOrientation) //期望视频的播放方向
                .setImageAcceptedSize(configAdDTO.expectedImageSize.width, configAdDTO.expectedImageSize.height);

        // The casts depend on type matching the DTO's class: TYPE_BANNER must come with an
        // LGNativeBannerAdDTO, or the cast throws ClassCastException. Types without a case fall to
        // default and use only the shared fields.
        switch (configAdDTO.type) {
            case TYPE_BANNER:
                adSlotBuilder.setAdCount(((LGNativeBannerAdDTO) configAdDTO).requestAdCount); //请求广告数量
                adSlotBuilder.setNativeAdType(LGBaseConfigAdDTO.Type.TYPE_BANNER.getType()); //设置广告类型
                break;
            case TYPE_REWARD_VIDEO:
                LGRewardVideoAdDTO rewardVideoDTO = (LGRewardVideoAdDTO) configAdDTO;

                // A reward slot needs a user id, so a null or empty userID throws here before
                // build.
                if (TextUtils.isEmpty(rewardVideoDTO.userID)) {
                    throw new IllegalArgumentException("rewardVideoDTO.userID can't be empty");
                }

                adSlotBuilder.setUserID(rewardVideoDTO.userID);//用户id,必传参数
                adSlotBuilder.setRewardName(rewardVideoDTO.rewardName); //奖励的名称
                adSlotBuilder.setRewardAmount(rewardVideoDTO.rewardAmount);  //奖励的数量
                adSlotBuilder.setMediaExtra(rewardVideoDTO.extra); //用户透传的信息
                break;
            default:
        }

        // For example, codeID 901 with a 600 by 200 size logs "codeID:901,height:200,width:600".
        LoginStatistics.log("LightGameLog", "fun_ad 网盟广告", "codeID:"
                + configAdDTO.codeID + ",height:" + configAdDTO.expectedImageSize.height + ",width:" + configAdDTO.expectedImageSize.width);


        return adSlotBuilder.build();
    }

}
