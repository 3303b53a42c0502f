/*
 * Base of the SDK's host. Its constructor keeps the application context and config, opens the
 * lg_game_sdk preferences, creates the account manager and starts AppLog, whose id callback marks
 * the SDK initialised and publishes it as the static host. getHost returns null until that
 * callback has run. Logged events are buffered and posted to the event URL in batches.
 */
package light.game.sdk.core.base.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.applog.AppLog;
import com.ss.union.gamecommon.AppConstant;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.SdkHost;
import com.ss.union.gamecommon.network.Event;
import com.ss.union.gamecommon.network.HttpClient;
import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.UrlBuilder;
import com.ss.union.login.sdk.LoginUrls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The SDK's base: its context, config and preferences, its account store, and device registration.
 * It is the host of the SDK's parts: it uploads the events they log.
 */
public abstract class BaseSdkManager implements SdkHost {
    /**
     * Events are held until 4 * 20 = 80 are pending, unless a call asks to send now.
     */
    private static final int UPLOAD_BATCH = 20;
    /**
     * Written only by onIdLoad.
     */
    private static volatile BaseSdkManager host;

    protected SharedPreferences preferences;
    private volatile Context context;
    private volatile LGConfig config;
    private volatile boolean initialized;
    private final List<Event> pendingEvents = new ArrayList<>();

    protected BaseSdkManager(Context context, LGConfig config) {
        setContext(context);
        setConfig(config);
        // The context must be set before the preferences are opened, and the preferences before
        // createAccountManager, since an SdkAccountManager reads them in its constructor.
        preferences = this.context.getSharedPreferences("lg_game_sdk", Context.MODE_PRIVATE);
        createAccountManager(AppConstant.LG_SDK_VERSION);
        // Of the three ids AppLog loads, only the device id is used.
        AppLog.init(this.context, config.getAppID(), new AppLog.IdListener() {
            @Override
            public void onIdLoaded(String did, String iid, String ssid) {
                onIdLoad(did);
            }
        });
    }

    /**
     * The initialised SDK, or null before its device id is ready.
     */
    public static SdkHost getHost() {
        BaseSdkManager current = host;
        return current != null && current.initialized ? current : null;
    }

    protected abstract SdkAccountManager createAccountManager(int sdkVersionCode);

    public abstract String getName();

    public abstract int getId();

    /**
     * Runs once the device id is ready: the SDK counts as initialised from then on.
     */
    public void onIdLoad(String did) {
        // The account manager must exist by now, since SdkAccountManager.getInstance throws
        // otherwise; the device-id callbacks waiting on it run here.
        initialized = true;
        host = this;
        SdkAccountManager.getInstance().onDeviceIdLoaded(did);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setContext(Context context) {
        Context app = context.getApplicationContext();
        // The application context is kept so that a passed activity is not held; the given context
        // is used only if it has none.
        this.context = app != null ? app : context;
    }

    public void setConfig(LGConfig config) {
        this.config = config;
        Logger.setDebug(config.isAd_isDebug());
    }

    public LGConfig getConfig() {
        return config;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public String getAppId() {
        return config.getAppID();
    }

    @Override
    public String getAppName() {
        return config.getAd_appName();
    }

    /**
     * The SDK's version, as "1.4.4" for version code 144.
     */
    public String getSdkVersion() {
        // Each digit of the version code becomes one part: 144 gives 1.4.4, and 1010 would give
        // 1.0.1.0.
        String code = String.valueOf(AppConstant.LG_SDK_VERSION);
        StringBuilder version = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            if (i > 0) {
                version.append('.');
            }
            version.append(code.charAt(i));
        }
        return version.toString();
    }

    @Override
    public String getVersion() {
        PackageInfo info = packageInfo();
        // Missing package info gives an empty name here and 0 for the code.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Sends the logged events to the server, a batch at a time unless asked to send now.
     */
    @Override
    public void upload(List<Event> events, boolean immediate) {
        // Events join the queue under its lock. A non-immediate call that leaves 70 pending
        // returns, while one that reaches 80 takes a copy and empties the queue before posting
        // outside the lock. The response is only logged, and the events have already left the
        // queue.
        List<Event> batch;
        synchronized (pendingEvents) {
            pendingEvents.addAll(events);
            if (!immediate && pendingEvents.size() < UPLOAD_BATCH * 4) {
                return;
            }
            batch = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }
        HttpClient.getInstance().post(new UrlBuilder(LoginUrls.EVENT_URL).toString(), batch,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.e("BaseSdkManager", "event upload failed: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        Logger.d("BaseSdkManager", "event upload answered " + response.code());
                    }
                });
    }
}
