/*
 * Robolectric tests of the ad manager's reward, full-screen, native, express and splash ads, run
 * through the example host. Callback interfaces are replaced by dynamic proxies that write each
 * call as text into the shared events list. The tests then read that list in order. Express and
 * splash ads are checked by counting the views added to the window manager before and after a
 * click.
 */
package com.caldetro.helixdunk.jrtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.ad.callback.LGAppDownloadCallback;
import com.ss.union.sdk.ad.dto.LGFullScreenVideoAdDTO;
import com.ss.union.sdk.ad.dto.LGNativeBannerAdDTO;
import com.ss.union.sdk.ad.dto.LGRewardVideoAdDTO;
import com.ss.union.sdk.ad.type.LGFullScreenVideoAd;
import com.ss.union.sdk.ad.type.LGNativeAd;
import com.ss.union.sdk.ad.type.LGRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A thread-safe list, because ad callbacks may add events while the test thread reads the
     * list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Works for interfaces whose methods return void or an object, because the handler always
     * returns null, and null for a primitive return type throws. onRewardVerify(true, 5, "gold")
     * is written as "onRewardVerify true 5 gold"; View and List arguments are written as their
     * simple class names.
     */
    private static <T> T proxy(Class<T> type, List<String> events) {
        return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (p, method, args) -> {
                    StringBuilder sb = new StringBuilder(method.getName());
                    if (args != null) {
                        for (Object arg : args) {
                            sb.append(' ').append(arg instanceof View || arg instanceof List ? arg.getClass().getSimpleName() : arg);
                        }
                    }
                    events.add(sb.toString());
                    return null;
                }));
    }

    /**
     * Lists every view added to this window manager, which is how the test sees overlay ads appear
     * and go away.
     */
    private static List<View> views(WindowManager windows) {
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
    }

    @Test
    public void rewardVideoLoadsPlaysRewardsAndOffersItsAppOnExit() {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        LGRewardVideoAdDTO dto = new LGRewardVideoAdDTO();
        dto.context = game;
        dto.codeID = "945";
        dto.userID = "player";
        dto.rewardName = "gold";
        dto.rewardAmount = 5;
        // A one-slot array so the anonymous listener can hand the loaded ad back to the test.
        LGRewardVideoAd[] loaded = new LGRewardVideoAd[1];
        LGSDK.getAdManager().loadRewardVideoAd(dto, new LGAdManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }

            @Override
            public void onRewardVideoAdLoad(LGRewardVideoAd ad) {
                loaded[0] = ad;
            }
        });
        // Runs the pending main-looper work, so the load callback has fired before loaded[0] is
        // read.
        SdkHarness.idle();
        loaded[0].setInteractionCallback(proxy(LGRewardVideoAd.InteractionCallback.class, events));
        loaded[0].setDownloadCallback(proxy(LGAppDownloadCallback.class, events));
        loaded[0].showRewardVideoAd(game);
        SdkHarness.idle();
        // The reward event must carry the amount and name set on the DTO, 5 and gold.
        assertTrue(events.toString(), events.contains("onRewardVerify true 5 gold"));
        // onAdClose must be the last event, so nothing is reported after the ad closes.
        assertEquals(events.toString(), "onAdClose", events.get(events.size() - 1));
        // 20 × 1024 × 1024 = 20971520 bytes, and the file and app names both come from code id
        // 945.
        assertTrue(events.contains("onDownloadFinished " + (20L * 1024 * 1024) + " app_945.apk app_945"));

        boolean[] exited = new boolean[1];
        // A finished download makes the exit check show an install dialog; its negative button
        // must still run the exit action.
        assertTrue(LGSDK.getAdManager().tryShowInstallDialogWhenExit(game, () -> exited[0] = true));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SdkHarness.idle();
        assertTrue(exited[0]);
        // After the first offer the check returns false, so the install dialog is offered only
        // once.
        assertTrue(!LGSDK.getAdManager().tryShowInstallDialogWhenExit(game, () -> { }));
    }

    @Test
    public void fullScreenAndNativeAdsLoadAsTheirDtoAsks() {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        LGFullScreenVideoAdDTO full = new LGFullScreenVideoAdDTO();
        full.context = game;
        full.codeID = "946";
        LGSDK.getAdManager().loadFullScreenVideoAd(full, new LGAdManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }

            @Override
            public void onFullScreenVideoAdLoad(LGFullScreenVideoAd ad) {
                ad.setInteractionCallback(proxy(LGFullScreenVideoAd.InteractionCallback.class, events));
                ad.showFullScreenVideoAd(game);
            }
        });
        SdkHarness.idle();
        // A full-screen ad must report show, completion and close in exactly this order, with no
        // error.
        assertEquals("[onAdShow, onVideoComplete, onAdClose]", events.toString());

        LGNativeBannerAdDTO banner = new LGNativeBannerAdDTO();
        banner.context = game;
        banner.codeID = "947";
        // The native load must return as many ads as requestAdCount asks for.
        banner.requestAdCount = 3;
        List<LGNativeAd> ads = new CopyOnWriteArrayList<>();
        LGSDK.getAdManager().loadNativeAd(banner, new LGAdManager.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }

            @Override
            public void onNativeAdLoad(List<LGNativeAd> list) {
                ads.addAll(list);
            }
        });
        SdkHarness.idle();
        assertEquals(3, ads.size());
        // Titles are numbered from 1, so the ad at index 2 is "#3".
        assertEquals("广告 947 #3", ads.get(2).getTitle());
        assertEquals(2, ads.get(0).getFilterWords().size());
    }

    @Test
    public void expressAndSplashAdsShowOverTheGameAndGoAway() {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        WindowManager windows = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
        int before = views(windows).size();
        LGSDK.getAdManager().loadNativeExpressAd(game, new AdSlot.Builder().setCodeId("948").build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        events.add("error " + code);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        LGSDK.getAdManager().showNativeExpressAd(game, list.get(0), 300, 90,
                                proxy(TTNativeExpressAd.ExpressAdInteractionListener.class, events),
                                proxy(TTAdDislike.DislikeInteractionCallback.class, events));
                    }
                });
        SdkHarness.idle();
        List<View> shown = views(windows);
        // Showing an express ad adds exactly one view to the window, sized by the width passed to
        // showNativeExpressAd.
        assertEquals(before + 1, shown.size());
        assertEquals(300, shown.get(before).getLayoutParams().width);
        ((ViewGroup) shown.get(before)).getChildAt(1).performClick();
        // Clicking the second child picks the first dislike option, index 0, and that also removes
        // the ad view.
        assertTrue(events.contains("onSelected 0 不感兴趣"));
        assertEquals(before, views(windows).size());

        LGSDK.getAdManager().loadSplashAd(game, new AdSlot.Builder().setCodeId("949").build(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }

            @Override
            public void onTimeout() {
                events.add("timeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LGSDK.getAdManager().showSplashAd(game, ad, proxy(TTSplashAd.AdInteractionListener.class, events));
            }
        }, 3000);
        SdkHarness.idle();
        // The splash view sits where the express ad was, since that one was removed.
        View splash = views(windows).get(before);
        ((ViewGroup) splash).getChildAt(1).performClick();
        SdkHarness.idle();
        assertTrue(events.contains("onAdSkip"));
        // Skipping must report onAdSkip and remove the splash from the window.
        assertEquals(before, views(windows).size());
    }

    @Test
    public void badDtosAreRejectedAndPermissionsAreAskedForTheAdSdk() {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        LGRewardVideoAdDTO dto = new LGRewardVideoAdDTO();
        dto.context = game;
        try {
            // Checks run before the load, so a null listener is never reached; the code id is
            // checked before the user id.
            LGSDK.getAdManager().loadRewardVideoAd(dto, null);
            fail("no code id accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("LGBaseConfigAdDTO.codeID can't be empty", expected.getMessage());
        }
        dto.codeID = "945";
        try {
            LGSDK.getAdManager().loadRewardVideoAd(dto, null);
            fail("no user id accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("rewardVideoDTO.userID can't be empty", expected.getMessage());
        }
        // At least one runtime permission must be asked for on behalf of the ad SDK.
        LGSDK.requestPermissionIfNecessary(game);
        assertTrue(shadowOf(game).getLastRequestedPermission().requestedPermissions.length > 0);
    }
}
