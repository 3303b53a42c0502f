/*
 * Keeps the account state in the host's preferences. The constructor restores the current user
 * from its saved JSON and registers itself as the static instance, without which getInstance
 * throws. saveUser writes the current user, the login cache, a guest's id, and a phone user's
 * mobile and token under a key equal to the mobile, which setAccountInfo later parses. Device-id
 * callbacks wait in a list until onDeviceIdLoaded drains it, and the login-mode and title-bar
 * switches are read live from the host's config.
 */
package light.game.sdk.core.base.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.LGConfigConstant;
import com.ss.union.gamecommon.SdkHost;
import com.ss.union.gamecommon.util.StringUtil;
import com.ss.union.login.sdk.model.LoginCache;
import com.ss.union.login.sdk.model.User;
import com.ss.union.login.sdk.result.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The one account store: the current user and its token, the login cache, the remembered mobile
 * and its account, the guest's id, and the switches the screens read from the config. All of it is
 * kept in the SDK's preferences.
 */
public class SdkAccountManager {
    private static final String KEY_CURRENT_USER = "current_user";
    private static final String KEY_LOGIN_CACHE = "login_cache";
    private static final String KEY_VISITOR_ID = "visitor_id";
    private static final String KEY_LAST_MOBILE = "last_mobile";

    /**
     * Set by the constructor, so the latest manager built is the one returned.
     */
    private static volatile SdkAccountManager instance;

    /**
     * Hears the device id once registration has made it.
     */
    public interface DeviceIdCallback {
        void onDeviceIdResult(String deviceId);
    }

    private final BaseSdkManager host;
    /**
     * Callbacks queued until the device id arrives; each runs once and is then removed.
     */
    private final List<DeviceIdCallback> deviceIdCallbacks = new ArrayList<>();
    private User currentUser;
    /**
     * mobile and token hold the phone account last read by setAccountInfo, not the current user's.
     */
    private String mobile;
    private String token;

    public SdkAccountManager(BaseSdkManager host, int sdkVersionCode) {
        this.host = host;
        // A saved user that fails to parse leaves no current user; the login flag is read back
        // from the same JSON.
        String kept = getPreferences().getString(KEY_CURRENT_USER, null);
        if (kept != null) {
            try {
                JSONObject json = new JSONObject(kept);
                currentUser = User.parseUser(json);
                currentUser.mIsLogin = json.optBoolean(User.KEY_IS_LOGIN);
            } catch (JSONException ignored) {
                currentUser = null;
            }
        }
        instance = this;
    }

    public static SdkAccountManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Game SDK not init, please use {LGSDK.init()} init");
        }
        return instance;
    }

    public SdkHost getSdkHost() {
        return host;
    }

    public SharedPreferences getPreferences() {
        return host.getPreferences();
    }

    private LGConfig config() {
        return host.getConfig();
    }

    public boolean isSilentMode() {
        return config().getLogin_mode() == LGConfig.LoginMode.LOGIN_SILENT;
    }

    public boolean isToastEnabled() {
        return config().isShowToast();
    }

    /**
     * Login mode 2 shows the login screen when no account is kept.
     */
    public boolean shouldShowLogin() {
        return config().getLogin_mode() == LGConfig.LoginMode.LOGIN_NORMAL;
    }

    public synchronized void addDeviceIdCallback(DeviceIdCallback callback) {
        deviceIdCallbacks.add(callback);
    }

    void onDeviceIdLoaded(String did) {
        List<DeviceIdCallback> callbacks;
        synchronized (this) {
            // The list is copied and emptied under the lock and the callbacks run outside it, so a
            // callback may register another without blocking; that new one waits for a later call.
            callbacks = new ArrayList<>(deviceIdCallbacks);
            deviceIdCallbacks.clear();
        }
        for (DeviceIdCallback callback : callbacks) {
            callback.onDeviceIdResult(did);
        }
    }

    public synchronized User getCurrentUser() {
        return currentUser;
    }

    /**
     * Keeps the user as the current account, its login cache, the guest id of a guest and the
     * account of a phone user under its mobile.
     */
    public synchronized void saveUser(User user, boolean login) {
        // A null user changes nothing.
        if (user == null) {
            return;
        }
        user.mIsLogin = login;
        currentUser = user;
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_CURRENT_USER, user.toJson().toString());
        editor.putString(KEY_LOGIN_CACHE, new LoginCache(user, true).toJson().toString());
        // A guest's open_id is kept as the visitor id and stays after clearSession.
        if (BaseResult.LoginType.LOGIN_TYPE_GUEST.getValue().equals(user.login_type)) {
            editor.putString(KEY_VISITOR_ID, user.open_id);
        }
        // A phone user with a mobile is stored as mobile and token JSON under the mobile itself as
        // the key (saving 13800138000 writes key 13800138000), and it becomes the last mobile,
        // which makes isRememberLogin true.
        if (BaseResult.LoginType.LOGIN_TYPE_PHONE.getValue().equals(user.login_type)
                && !StringUtil.isEmpty(user.mobile)) {
            JSONObject account = new JSONObject();
            try {
                account.put("mobile", user.mobile);
                account.put("token", user.token);
            } catch (JSONException ignored) {
            }
            editor.putString(user.mobile, account.toString());
            editor.putString(KEY_LAST_MOBILE, user.mobile);
        }
        // apply writes asynchronously; the in-memory currentUser is already updated.
        editor.apply();
    }

    /**
     * Forgets the current account; the login cache stays.
     */
    public synchronized void clearSession() {
        // Only the current-user key is removed; the visitor id, last mobile and stored phone
        // accounts also stay.
        currentUser = null;
        getPreferences().edit().remove(KEY_CURRENT_USER).apply();
    }

    public synchronized boolean hasCachedAccount() {
        // A current user with an empty token does not count as a cached account.
        return currentUser != null && !StringUtil.isEmpty(currentUser.token);
    }

    public synchronized String getAccessToken() {
        return currentUser != null ? currentUser.token : null;
    }

    public synchronized String getUserId() {
        return currentUser != null ? currentUser.open_id : null;
    }

    /**
     * True while the current user is a guest.
     */
    public synchronized boolean isVisitor() {
        return currentUser != null
                && BaseResult.LoginType.LOGIN_TYPE_GUEST.getValue().equals(currentUser.login_type);
    }

    public String getVisitorId() {
        // Empty string until a guest has been saved.
        return getPreferences().getString(KEY_VISITOR_ID, "");
    }

    public LoginCache getLoginCache(Context context) {
        // A missing or unparseable cache gives null.
        String json = getPreferences().getString(KEY_LOGIN_CACHE, null);
        if (json == null) {
            return null;
        }
        try {
            return LoginCache.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveLoginCache(Context context, LoginCache cache) {
        getPreferences().edit().putString(KEY_LOGIN_CACHE, cache.toJson().toString()).apply();
    }

    public String getLastMobile() {
        return getPreferences().getString(KEY_LAST_MOBILE, "");
    }

    /**
     * A phone account is remembered for one-tap login.
     */
    public boolean isRememberLogin() {
        // True once a phone user with a mobile has been saved.
        return !StringUtil.isEmpty(getLastMobile());
    }

    /**
     * Reads a remembered phone account (as saved under its mobile) for one-tap login.
     */
    public synchronized void setAccountInfo(String accountInfo) {
        // Bad JSON clears both fields; a missing key gives an empty string, not null.
        try {
            JSONObject account = new JSONObject(accountInfo);
            mobile = account.optString("mobile");
            token = account.optString("token");
        } catch (JSONException e) {
            mobile = null;
            token = null;
        }
    }

    public synchronized String getMobile() {
        return mobile;
    }

    public synchronized String getToken() {
        return token;
    }

    public boolean isDarkMode() {
        return config().getAd_titleBarTheme() == LGConfigConstant.TITLE_BAR_THEME_DARK;
    }

    public boolean isNightMode() {
        // Night mode is the dark title-bar theme.
        return isDarkMode();
    }

    public boolean isBackButtonBgEnabled() {
        // Both back-button switches are on for every theme except the one without a title bar.
        return config().getAd_titleBarTheme() != LGConfigConstant.TITLE_BAR_THEME_NO_TITLE_BAR;
    }

    public boolean isBackIconEnabled() {
        return config().getAd_titleBarTheme() != LGConfigConstant.TITLE_BAR_THEME_NO_TITLE_BAR;
    }
}
