package com.caldetro.helixdunk.jrtt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;

import com.ss.union.game.sdk.GameSdkManager;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.login.sdk.activity.MobileActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import light.game.sdk.core.base.manager.SdkAccountManager;
import standin.server.SdkServerStandIn;

/**
 * What the tests share: the server stand-in, the example game under Robolectric, waiting for
 * answers that come on okhttp's threads, and handing a finished SDK screen's result to the game.
 */
public final class SdkHarness {
    private SdkHarness() {
    }

    public static SdkServerStandIn server() {
        try {
            return SdkServerStandIn.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the example game with the SDK in the given login mode, device id ready, and no account kept.
     */
    public static ExampleGameActivity startGame(int loginMode) {
        server();
        if (Boolean.getBoolean("lgsdk.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class,
                new Intent().putExtra(ExampleGameActivity.EXTRA_LOGIN_MODE, loginMode)).setup().get();
        idle();
        SdkAccountManager.getInstance().clearSession();
        GameSdkManager.getInstance().getPreferences().edit().remove("login_cache").commit();
        pastClickGuard();
        return game;
    }

    private static long lastStart;

    /**
     * The SDK ignores a second account call within a second: wait that out since the last game started.
     */
    public static void pastClickGuard() {
        long wait = lastStart + 1200L - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastStart = System.currentTimeMillis();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }

    /**
     * Builds the SDK screen the activity started for a result.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> openStarted(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (started == null || !type.getName().equals(started.intent.getComponent().getClassName())) {
            throw new AssertionError("no " + type.getSimpleName() + " started");
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, started.intent).setup();
        idle();
        return controller;
    }

    /**
     * Hands a finished screen's result back to the activity that started it.
     */
    public static void deliverResult(Activity to, Activity finished) {
        ShadowActivity screen = shadowOf(finished);
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " has not finished");
        }
        Intent request = new Intent(to, finished.getClass());
        shadowOf(to).receiveResult(request, screen.getResultCode(), screen.getResultIntent());
        idle();
    }

    /**
     * The view of the SDK's layouts with the given id name.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity activity, String idName) {
        V view = (V) activity.findViewById(ResourceUtil.getInstance().getResourceId("id", idName));
        if (view == null) {
            throw new AssertionError("no view " + idName);
        }
        return view;
    }

    public static void click(Activity activity, String idName) {
        view(activity, idName).performClick();
        idle();
    }

    /**
     * Puts the Douyin (and Toutiao) app on the device, in a version that takes shares.
     */
    public static void installThirdPartyApps() {
        for (String name : new String[] {"com.ss.android.ugc.aweme", "com.ss.android.article.news"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 900;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /**
     * Logs in with a mobile on the login screen, as the player would, and hands the result to the game.
     */
    public static void phoneLogin(ExampleGameActivity game, String mobile) {
        game.login();
        idle();
        MobileActivity screen = openStarted(game, MobileActivity.class).get();
        click(screen, "sms_login_btn");
        ((EditText) view(screen, "tt_sms_login_phone_input")).setText(mobile);
        click(screen, "tt_sms_login_enter_btn");
        waitUntil(() -> server().smsOutbox(mobile) != null
                && screen.findViewById(ResourceUtil.getInstance().getResourceId("id", "lg_input_verify_code_edit_text")) != null);
        ((EditText) view(screen, "lg_input_verify_code_edit_text")).setText(server().smsOutbox(mobile));
        waitUntil(screen::isFinishing);
        deliverResult(game, screen);
    }

    public static LGConfig config(int loginMode) {
        return ExampleGameActivity.buildConfig(loginMode);
    }
}
