/*
 * Runs the SDK's account and sharing flows from one process-wide instance. The flows are login
 * (silent auto-login or popup mode), guest account binding, account switching, and the two
 * video-share paths. It also starts the announcement, cross-promotion and remote-config requests
 * once the device id arrives. Public entry points store the caller's Activity in a weak reference
 * and the matching callback in a field. They then either call LoginManager with the WeakHandler,
 * whose messages come back to handleMsg, or open an SDK page, whose result Intent comes back to
 * onActivityResult. The login, switch and share outcome helpers null their callback after calling
 * it so it fires once. init must run before getInstance, and idLoaded gates when auto-login may
 * start.
 */
package com.ss.union.game.sdk;

import light.game.sdk.core.base.manager.BaseSdkManager;
import light.game.sdk.core.base.manager.SdkAccountManager;
import light.game.sdk.core.log.LoginStatistics;
import light.game.sdk.core.util.PathUtils;
import light.game.sdk.core.util.device.DeviceInfo;
import light.game.sdk.core.video.cache.VideoCacheManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.lifecycle.ActivityCallbacks;
import com.ss.union.gamecommon.network.Event;
import com.ss.union.gamecommon.network.HttpClient;
import com.ss.union.gamecommon.util.FileUtil;
import com.ss.union.gamecommon.util.WeakHandler;
import com.ss.union.gamecommon.util.PackageUtil;
import com.ss.union.gamecommon.util.PermissionUtil;
import com.ss.union.gamecommon.util.StringUtil;
import com.ss.union.gamecommon.util.UrlBuilder;
import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.LoginUrls;
import com.ss.union.login.sdk.core.LoginManager;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.activity.VideoPreviewActivity;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.callback.LGAccountBindCallback;
import com.ss.union.login.sdk.callback.LGLoginCallback;
import com.ss.union.login.sdk.callback.LGSwitchAccountCallback;
import com.ss.union.login.sdk.result.BaseResult;
import com.ss.union.login.sdk.result.CredentialResult;
import com.ss.union.login.sdk.result.UserResult;
import com.ss.union.login.sdk.model.AnnounceInfo;
import com.ss.union.login.sdk.model.LoginCache;
import com.ss.union.login.sdk.model.User;
import com.ss.union.login.sdk.result.LGAccountBindResult;
import com.ss.union.login.sdk.result.LGAccountSwitchResult;
import com.ss.union.login.sdk.ui.BaseLoginFragment;
import okhttp3.Response;
import com.ss.union.sdk.video.NetworkUtil;
import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.callback.LGHighQualityVideoShareCallback;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;
import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;
import com.ss.union.sdk.views.WelcomeTipsManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 轻量游戏SDK管理类：登录、账号绑定与切换、抖音分享、公告与云控配置
 */
public class GameSdkManager extends BaseSdkManager implements WeakHandler.HandlerCallback {
  /**
   * Set only by init; getInstance refuses to hand out anything before that.
   */
  private static GameSdkManager instance;
  // 自动登录需要监听did
  WeakHandler handler = new WeakHandler(this);
  // 当前传入的Activity
  WeakReference<Activity> activityRef = new WeakReference<>(null);
  // 登录回调
  private LGLoginCallback loginCallback;
  // 绑定回调
  private LGAccountBindCallback bindCallback;
  // 切换回调
  private LGSwitchAccountCallback switchCallback;
  // 分享第三方回调
  private LGDouYinShareCallback douYinShareCallback;
  // 分享第三方DTO
  private LGDouYinShareDTO douYinShareDTO;
  // 分享优质视频回调
  LGHighQualityVideoShareCallback highQualityShareCallback;

  /**
   * Only reached through init. Besides loading the recording preferences, it registers an
   * ActivityResultHandler built around this instance as the global result listener.
   */
  protected GameSdkManager(Context context, LGConfig lgConfig) {
    super(context, lgConfig);
    initPreferences(context, preferences);
    ActivityCallbacks.setResultListener(new ActivityResultHandler(this));
  }

  /**
   * Fails fast with IllegalArgumentException instead of returning null, so callers must call init
   * first.
   */
  public static GameSdkManager getInstance() {
    if (instance == null) {
      throw new IllegalArgumentException("GameSdk not init");
    }
    return instance;
  }

  /**
   * Double-checked locking makes only the first call construct the instance.
   */
  public static void init(Context context, LGConfig lgConfig) {
    if (instance == null) {
      synchronized (GameSdkManager.class) {
        if (instance == null) {
          instance = new GameSdkManager(context, lgConfig);
        }
      }
    }
    // This runs outside the lock on every call, so a repeated init keeps the same instance but
    // swaps in the new context and config and logs another SDK init.
    instance.setContext(context);
    instance.setConfig(lgConfig);
    LoginStatistics.logSdkInit();
  }

  /**
   * Unlike the login failure path, this toast is not gated by isToastEnabled. The pending switch
   * callback is failed once and cleared, and switch_result is reported with status 0.
   */
  private void onSwitchAccountFail(int errno, String msg) {
    logAccount("onSwitchAccountFail() errno:" + errno + ",errmsg:" + msg);
    BaseLoginFragment.showToast(activityRef.get(), errno, msg);
    if (switchCallback != null) {
      switchCallback.onFail(new LGException(errno, msg));
      switchCallback = null;
    }
    reportAccountResult("switch_result", 0);
  }

  /**
   * 初始化录屏相关的本地配置
   *
   * @param context Context
   */
  private void initPreferences(Context context, SharedPreferences preferences) {
    RecordScreenPrefs.getInstance(context, preferences);
  }

  @Override
  protected SdkAccountManager createAccountManager(int sdkVersionCode) {
    return new SdkAccountManager(this, sdkVersionCode);
  }

  @Override
  public String getName() {
    return "light_game_sdk";
  }

  @Override
  public int getId() {
    return 144;
  }

  /**
   * Decides which announcements may be shown now from each one's last show time and rate. An empty
   * input is returned as the same list object; otherwise a new list is built.
   */
  ArrayList<AnnounceInfo> filterAnnouncesWithRate(ArrayList<AnnounceInfo> in) {
    if (in.isEmpty()) {
      return in;
    }
    ArrayList<AnnounceInfo> out = new ArrayList<>();
    for (AnnounceInfo announce : in) {
      // 读取每条公告上次的弹出时间
      long showTime = VideoCacheManager.getInstance(getContext()).getShowTime("" + announce.announceId);
      boolean permission =
          PermissionUtil.hasPermission(
              getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
      // 如果没有存储权限，不显示更新公告
      LoginStatistics.logInfo(
          "LightGameLog",
          "filterAnnouncesWithRate(), id:"
              + announce.announceId
              + ",rate:"
              + announce.rate
              + ",type:"
              + announce.type
              + ",showTime:"
              + showTime
              + ",permission:"
              + permission
              + "now time"
              + System.currentTimeMillis());
      // This check comes before the rate check. Without write-storage permission, update-version
      // announcements are dropped whatever their show history.
      if (!permission) {
        if (announce.type == AnnounceInfo.AnnounceType.UPDATE_VERSION.code) {
          continue;
        }
      }
      // A showTime of zero or less means the announcement was never shown, so it is kept
      // unconditionally.
      if (showTime > 0) {
        long now = System.currentTimeMillis();
        switch (announce.rate) {
          // Rate 1 allows once per calendar day: shown yesterday means kept, shown earlier today
          // means dropped.
          case 1:
            if (!DateUtils.isToday(showTime)) {
              out.add(announce);
            }
            break;
          // Rate 2 keeps nothing once the announcement has been shown at least once.
          case 2:
            break;
          // Any other rate uses a strict elapsed-time test. Shown at 10:00 and checked at 11:30
          // gives 5,400,000 ms, which is not over 7,200,000, so it is dropped. At 12:01 it passes.
          default:
            // 默认2个小时之后才弹出来
            if (now - showTime > 7200000L) {
              out.add(announce);
            }
        }
      } else {
        out.add(announce);
      }
    }
    return out;
  }

  /**
   * Posts with no parameters; AnnounceCallback handles the response. Exceptions are only logged,
   * so onIdLoad still goes on to checkConfig.
   */
  private void queryAnnounce() {
    try {
      LoginStatistics.logInfo("LightGameLog", "queryAnnounce() start");
      UrlBuilder builder = new UrlBuilder(LoginUrls.ANNOUNCE_QUERY_URL);
      HttpClient.getInstance().post(builder.toString(), null, new AnnounceCallback(this));
    } catch (Exception e) {
      LoginStatistics.logInfo("LightGameLog", "queryAnnounce() Exception:" + e.getMessage());
    }
  }

  /**
   * Merges a remote video config into the stored one. Each asset (effect, bgm) is downloaded only
   * when its URL and version are non-empty and the version differs from the local one.
   */
  void handleVideoConfig(GameSdkVideo.VideoConfig config) {
    // 读取当前本地的config
    GameSdkVideo.VideoConfig localConfig = RecordScreenPrefs.getInstance().getVideoConfig();
    LoginStatistics.logInfo("LightGameLog", "get local config:" + localConfig.toJson().toString());
    boolean downloadEffectSuc = true;
    // Example: remote effectVersion "3" with local "3" skips the download. Remote "4" with local
    // "3" downloads it.
    if (TextUtils.isEmpty(config.effectUrl)
        || TextUtils.isEmpty(config.effectVersion)
        || config.effectVersion.equals(localConfig.effectVersion)) {
      LoginStatistics.logInfo("LightGameLog", "no need download effect");
    } else {
      LoginStatistics.logInfo("LightGameLog", "start download effect");
      EventLogger.logEventMap(
          "smart_edit", "effect_download_start", null);
      // The flag is reset before the attempt, so a null response or any exception during download
      // or save counts as failure.
      downloadEffectSuc = false;
      try (Response response = HttpClient.getInstance().download(config.effectUrl, null)) {
        if (response != null && response.body().byteStream() != null) {
          // The effect directory is emptied before saving, so only the newest effect_ file
          // remains.
          FileUtil.clearDir(PathUtils.getEffectDir(getContext()));
          FileUtil.saveStream(
              response.body().byteStream(), PathUtils.getEffectDir(getContext()), "effect_");
          downloadEffectSuc = true;
          EventLogger.logEventMap(
              "smart_edit",
              "effect_download_finish",
              null);
        }
      } catch (Exception e) {
        LoginStatistics.logInfo("LightGameLog", "handleVideoConfig:" + e.getMessage());
      }
      // A failed download blanks URL and version before saving. The stored version then differs
      // from the next remote one, and a later config with the same version retries the download.
      if (!downloadEffectSuc) {
        config.effectUrl = "";
        config.effectVersion = "";
      }
      LoginStatistics.logInfo("LightGameLog", "downloadEffectSuc:" + downloadEffectSuc);
    }
    boolean downloadBgmSuc = true;
    if (TextUtils.isEmpty(config.bgmUrl)
        || TextUtils.isEmpty(config.bgmVersion)
        || config.bgmVersion.equals(localConfig.bgmVersion)) {
      LoginStatistics.logInfo("LightGameLog", "no need download bgm");
    } else {
      LoginStatistics.logInfo("LightGameLog", "start download bgm");
      EventLogger.logEventMap("smart_edit", "bgm_download_start", null);
      downloadBgmSuc = false;
      try (Response response = HttpClient.getInstance().download(config.bgmUrl, null)) {
        if (response != null && response.body().byteStream() != null) {
          FileUtil.clearDir(PathUtils.getBgmDir(getContext()));
          FileUtil.saveStream(
              response.body().byteStream(), PathUtils.getBgmDir(getContext()), "bgm_");
          downloadBgmSuc = true;
          EventLogger.logEventMap("smart_edit", "bgm_download_finish", null);
        }
      } catch (Exception e) {
        // Download and save failures are only logged. The blanking that follows still runs, so the
        // saved bgm fields record the asset as missing.
        LoginStatistics.logInfo("LightGameLog", "handleVideoConfig()" + e.getMessage());
      }
      LoginStatistics.logInfo("LightGameLog", "handleVideoConfig() downloadBgmSuc:" + downloadBgmSuc);
      if (!downloadBgmSuc) {
        config.bgmVersion = "";
        config.bgmUrl = "";
      }
    }
    // 保存到本地
    LoginStatistics.logInfo("LightGameLog", "handleVideoConfig() set local config:" + config.toJson().toString());
    // Compares the serialized JSON so the preference is only written when something actually
    // changed.
    if (!config.toJson().toString().equals(localConfig.toJson().toString())) {
      RecordScreenPrefs.getInstance().setVideoConfig(config.toJson().toString());
    }
  }

  public boolean isVisitor() {
    return SdkAccountManager.getInstance().isVisitor();
  }

  /**
   * Static so account-flow messages from any caller share one log tag and function label.
   */
  public static void logAccount(String msg) {
    LoginStatistics.logFunInfo("LightGameLog", "fun_account 账号", msg);
  }

  /**
   * The idLoaded guard makes the startup work run only once, even if the id is delivered
   * repeatedly. The -1001 message does nothing unless loginNormal has already stored an activity
   * and callback.
   */
  @Override
  public void onIdLoad(String did) {
    LoginStatistics.logInfo("LightGameLog", "onIdLoad: 回调函数--" + did + " flag ="+ idLoaded + Thread.currentThread().getName());
    if (!idLoaded) {
      super.onIdLoad(did);
      // SDK初始化成功
      idLoaded = true;
      // 通知主线程doAutoLogin
      handler.sendEmptyMessage(-1001);
      // 交叉推广信息
      requestCrossPromotion();
      // 公告信息
      queryAnnounce();
      // 云控请求
      checkConfig();
    }
  }

  /**
   * Asks for remote config and reports device capability. The CPU value is divided by 1000 and RAM
   * by 1024 twice: 4,294,967,296 gives 4096, and 2,000,000 gives 2000. ConfigCallback receives the
   * response; failures are only logged.
   */
  private void checkConfig() {
    try {
      UrlBuilder builder = new UrlBuilder(LoginUrls.CHECK_CONFIG_URL);
      ArrayList<Event> params = new ArrayList<>();
      int cpu = DeviceInfo.getCpuFreq() / 1000;
      long ram = DeviceInfo.getTotalRam(getContext()) / 1024 / 1024;

      params.add(new Event("sup_record_screen", "1"));
      params.add(new Event("ram_mem", ram + ""));
      params.add(new Event("cpu_freq", cpu + ""));
      params.add(new Event("appID", getAppId()));
      String url = builder.toString();
      LoginStatistics.logInfo("LightGameLog", "checkConfig(),cpu:" + cpu + ",ram:" + ram);
      EventLogger.logEventMap("smart_edit", "request", null);
      HttpClient.getInstance()
          .post(
              url,
              params,
              new ConfigCallback(this));
    } catch (Exception e) {
      LoginStatistics.logInfo("LightGameLog", "checkConfig:" + e.getMessage());
    }
  }

  /**
   * Runs on the WeakHandler. It holds the private -1000/-1001 codes for waiting on the device id,
   * plus LoginManager's success and fail messages for token and visitor logins.
   */
  @Override
  public void handleMsg(Message msg) {
    logAccount("handleMsg() msg.what:" + msg.what + ",msg.obj:" + msg.obj);
    switch (msg.what) {
      // did 已获取，检查后开始登录
      case -1001:
        handler.removeMessages(-1001);
        // If no login has been requested yet, the message is dropped. A later loginNormal then
        // sees idLoaded true and starts the login itself.
        if (activityRef == null || activityRef.get() == null || loginCallback == null) {
          return;
        }
        // Needs both the flag and a non-empty did. Otherwise the pending login fails with -25
        // rather than waiting longer.
        if (idLoaded && !StringUtil.isEmpty(AppLog.getDid())) {
          // 获取did成功
          LoginStatistics.logDidReady();
          Activity activity = activityRef.get();
          if (SdkAccountManager.getInstance().isSilentMode()) {
            // 静默登录
            // 开始自动登录流程
            autoLogin(activity);
          } else {
            // 非静默登录
            loginByMode(activity, false);
          }
        } else {
          if (SdkAccountManager.getInstance().isToastEnabled()) {
            BaseLoginFragment.showToast(activityRef.get(), -25, "获取初始化信息失败,请稍后重试");
          }
          onLoginFail(-25, "获取初始化信息失败,请稍后重试");

        }
        break;
      // did 尚未就绪，延迟后再检查
      case -1000:
        // A single retry: -1001 is posted 1.5 s later. If the id is still missing then, the -1001
        // branch fails the login instead of polling again.
        handler.sendMessageDelayed(Message.obtain(handler, -1001), 1500L);
        break;
      // 登录失败
      case LoginManager.MSG_FAIL:
        if (msg.obj instanceof CredentialResult) {
          CredentialResult res = (CredentialResult) msg.obj;
          int code = res.errorCode;
          String errorMsg = res.errorMessage;
          logAccount("handleMsg() auto login fail code:" + code + ",msg:" + errorMsg);
          // These codes do not fail the callback. When no user is current, the cached login is
          // marked as holding an invalid token and saved. The session is cleared and the
          // login-selection page opens, leaving loginCallback pending for that page's result.
          if (code == 10000 || code == 10001 || code == 10010) {
            if (SdkAccountManager.getInstance().isToastEnabled()) {
              BaseLoginFragment.showToast(activityRef.get(),  code, errorMsg);
            }
            if (SdkAccountManager.getInstance().getCurrentUser() == null) {
              LoginCache loginCache = SdkAccountManager.getInstance().getLoginCache(activityRef.get());
              if (loginCache != null) {
                loginCache.tokenValid = false;
                SdkAccountManager.getInstance().saveLoginCache(activityRef.get(), loginCache);
              }
            }
            SdkAccountManager.getInstance().clearSession();
            MobileActivity.startLoginSelect(activityRef.get(), MobileActivity.FLOW_LOGIN);
            logAccount("handleMsg() auto login fail ,token invalid and go to pop login");
          } else {
            if (SdkAccountManager.getInstance().isToastEnabled()) {
              BaseLoginFragment.showToast(activityRef.get(), code, errorMsg);
            }
            onLoginFail(code, errorMsg);
          }
          // Logged for every CredentialResult failure, whichever branch handled it.
          EventLogger.logEvent("Light_GAME", "login_fail", BaseLoginFragment.toEventName(res.loginType), "auto", res.errorCode, res.sessionId);
        } else if (msg.obj instanceof UserResult) {
          UserResult res = (UserResult) msg.obj;
          int errorCode = res.errorCode;
          String errorMsg = res.errorMessage;
          logAccount("handleMsg() visitor login fail code:" + errorCode + ",msg:" + errorMsg);
          if (SdkAccountManager.getInstance().isToastEnabled()) {
            BaseLoginFragment.showToast(activityRef.get(), errorCode, errorMsg);
          }
          onLoginFail(errorCode, errorMsg);
        }
        break;
      // 登录成功
      case LoginManager.MSG_SUCCESS:
        // Both result types end in onLoginSuccess, but only credential logins log login_success
        // here.
        if (msg.obj instanceof CredentialResult) {
          CredentialResult res = (CredentialResult) msg.obj;
          EventLogger.logEvent("Light_GAME", "login_success", BaseLoginFragment.toEventName(res.loginType), "auto");
          onLoginSuccess(activityRef.get(), res.user);
        } else if (msg.obj instanceof UserResult) {
          UserResult res = (UserResult) msg.obj;
          onLoginSuccess(activityRef.get(), res.user);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Tries three sources in order. First the manager's cached account token. With no cache at all
   * it falls back to a visitor login. Otherwise it uses the stored login cache's token. All
   * results come back through the handler.
   */
  private void autoLogin(Activity activity) {
    if (activity == null) {
      return;
    }
    if (SdkAccountManager.getInstance().hasCachedAccount()) {
      // 已登录过或者有缓存
      LoginStatistics.logTokenLogin();
      autoLoginWithToken(activity, SdkAccountManager.getInstance().getAccessToken(), SdkAccountManager.getInstance().getUserId(), AppLog.getDid());
    } else {
      LoginCache loginCache = SdkAccountManager.getInstance().getLoginCache(activity);
      if (loginCache == null) {
        // 无登录历史，走游客登录
        LoginStatistics.logNoCachedLogin();
        LoginManager.visitorLogin(activity.getApplicationContext(), handler);
      } else {
        // 有可用的登录历史
        LoginStatistics.logCachedLogin();
        // 默认快捷登录
        autoLoginWithToken(activity, loginCache.user.token, SdkAccountManager.getInstance().getUserId(), AppLog.getDid());
      }
    }
  }

  /**
   * Posts -1000 rather than -1001 so the device id gets the 1.5 s delay before the check.
   */
  private void scheduleAutoLogin() {
    handler.sendEmptyMessage(-1000);
    LoginStatistics.logScheduleLogin();
  }

  /**
   * 登录入口
   *
   * @param activity 宿主Activity
   */
  void loginNormal(Activity activity, LGLoginCallback callback) {
    //拦截快速点击
    if (isClickTooFast()) {
      return;
    }
    activityRef = new WeakReference<>(activity);
    loginCallback = callback;
    logAccount("loginNormal(), is Slient Mode:" + SdkAccountManager.getInstance().isSilentMode() + ",did ready:" + idLoaded);
    if (SdkAccountManager.getInstance().isSilentMode()) {
      if (!idLoaded) {
        scheduleAutoLogin();
      } else {
        autoLogin(activity);
      }
    } else {
      if (SdkAccountManager.getInstance().shouldShowLogin()) {
        loginByMode(activity, true);
      }
    }
    EventLogger.logEventMap("account", "call_login",null);
  }

  // 弹框模式,是否弹出登录框
  private void loginByMode(Activity activity, boolean showLogin) {
    if (SdkAccountManager.getInstance().hasCachedAccount()) {
      if (idLoaded) {
        LoginStatistics.logLoginModeStart();
        autoLoginWithToken(activity, SdkAccountManager.getInstance().getAccessToken(), SdkAccountManager.getInstance().getUserId(), AppLog.getDid());
      } else {
        // In non-silent mode this brings the -1001 branch back here with showLogin false once the
        // id is ready.
        scheduleAutoLogin();
      }
    } else {
      if (showLogin) {
        LoginStatistics.logShowLogin();
        MobileActivity.startLoginSelect(activityRef.get(), MobileActivity.FLOW_LOGIN);
      }
    }
  }

  /**
   * 判断点击是否在1秒以内
   */
  private boolean isClickTooFast() {
    if (System.currentTimeMillis() - lastClickTime < 1000) {
      logAccount("click quick in 1 Second");
      return true;
    }
    lastClickTime = System.currentTimeMillis();
    return false;
  }

  /**
   * The outcome arrives as MSG_SUCCESS or MSG_FAIL on handler, so the caller's result is delivered
   * from handleMsg.
   */
  private void autoLoginWithToken(Activity activity, String token, String uid, String did) {
    EventLogger.logEvent("Light_GAME", "auto_login", BaseLoginFragment.toEventName(uid));
    LoginManager.loginWithToken(activity.getApplicationContext(), handler, token, uid, did);
  }

  /**
   * 切换账号
   */
  void switchAccount(Activity activity, LGSwitchAccountCallback callback) {
    logAccount("switchAccount()");
    //拦截快速点击
    if (isClickTooFast()) {
      return;
    }
    EventLogger.logEventMap("account", "call_switch",null);
    activityRef = new WeakReference<>(activity);
    switchCallback = callback;
    boolean isLoggedIn = SdkAccountManager.getInstance().hasCachedAccount();
    if (!isLoggedIn) {
      onSwitchAccountFail(LGAccountSwitchResult.UN_LOGIN.getError_code(), LGAccountSwitchResult.UN_LOGIN.getError_msg());
    } else {
      MobileActivity.startSwitchAccount(activity, MobileActivity.FLOW_LOGIN);
    }
  }

  /**
   * 分享优质视频
   */
  void shareHighQualityVideo(Activity activity, LGHighQualityVideoShareCallback callback) {
    EventLogger.logEvent("Light_GAME", "share_douyin", "call_good_video_share_douyin");
    if (!NetworkUtil.isNetworkAvailable(activity)) {
      callback.onFail(-3001, "请连接网络再分享");
      return;
    }
    activityRef = new WeakReference<>(activity);
    highQualityShareCallback = callback;
    // 判断是否有优质视频
    GameSdkVideo.HqVideo hqVideo =
        VideoCacheManager.getInstance(activity.getApplicationContext()).getHqVideo();
    if (hqVideo == null) {
      highQualityShareCallback.onFail(-3000, "您当前没有优质视频需要分享");
      highQualityShareCallback = null;
      activityRef.clear();
      return;
    }
    // A missing share_count key reads as 0 and is treated as no shares left. The count is only
    // read here, never decremented.
    int current = getPreferences().getInt("share_count", 0);
    Log.e("GameSDK", "highQualityShare: shareCount--" + current);
    if (current <= 0) {
      highQualityShareCallback.onFail(30000, "本日分享次数已经用完,请明日再分享");
      highQualityShareCallback = null;
      activityRef.clear();
      return;
    }
    VideoPreviewActivity.startHqVideoPreview(
        activity, GameSdkVideo.TYPE_HIGH_QUALITY,
        hqVideo, MobileActivity.FLOW_VIDEO_PREVIEW);
  }

  /**
   * 分享抖音
   *
   * @param activity 当前Activity
   * @param dto      分享数据 本地路径 or 远程路径
   * @param callback 分享回调
   */
  void shareDouYin(Activity activity, LGDouYinShareDTO dto, LGDouYinShareCallback callback) {
    EventLogger.logEvent("Light_GAME", "share_douyin", "call_quick_share_douyin");
    if (!NetworkUtil.isNetworkAvailable(activity)) {
      LGDouYinShareResult result = new LGDouYinShareResult();
      result.setErrno(-3001);
      result.setErrMsg("请连接网络再分享");
      callback.onFail(result);
      return;
    }
    activityRef = new WeakReference<>(activity);
    douYinShareCallback = callback;
    douYinShareDTO = dto;
    // Fills in the caller's activity only when the DTO did not carry one.
    if (douYinShareDTO.activity == null) {
      douYinShareDTO.activity = activity;
    }
    if (dto.type != LGDouYinShareDTO.Type.VIDEO) {
      dispatchDouYinShare(callback, dto);
      return;
    }
    // This size check comes before the empty-list check, so an empty list still reaches the
    // support check first.
    if (dto.pathList.size() > 1) {
      dispatchDouYinShare(callback, dto);
      return;
    }
    TiktokOpenApi ttOpenApi = TikTokOpenApiFactory.create(activity, 1);
    LGDouYinShareResult result = new LGDouYinShareResult();
    // Tells "app not installed" apart from "installed but too old to support sharing" using a
    // package check.
    if (!ttOpenApi.isAppSupportShare()) {
      if (!PackageUtil.isInstalled(activity, "com.ss.android.ugc.aweme")) {
        result.setErrno(LGDouYinShareResult.ERRNO_DOYYIN_UN_INSTALLED);
        onDouYinShareFail(result, "douyin_app_un_installed");
      } else {
        result.setErrno(LGDouYinShareResult.ERRNO_DOUYIN_UN_SUP);
        onDouYinShareFail(result, "douyin_app_un_sup");
      }
      return;
    }
    // 原生分享
    if (dto.pathList.isEmpty()) {
      result.setErrno(LGDouYinShareResult.ERRNO_PATHLIST_EMPTY);
      onDouYinShareFail(result, "douyin_error_other");
      return;
    }
    String path = dto.pathList.get(0);
    if (!hasStoragePermission(activity)) {
      result.setErrno(LGDouYinShareResult.ERRNO_NO_EXTERNAL_PERMISSION);
      onDouYinShareFail(result, "douyin_error_other");
      return;
    }
    if (TextUtils.isEmpty(path)) {
      result.setErrno(LGDouYinShareResult.ERRNO_FILE_NOT_EXIST);
      onDouYinShareFail(result, "douyin_error_other");
      return;
    }
    if (!FileUtil.isFileExists(path)) {
      result.setErrno(LGDouYinShareResult.ERRNO_FILE_NOT_EXIST);
      onDouYinShareFail(result, "douyin_error_other");
      return;
    }
    // 时长小于60秒且文件小于300MB时走预览页分享
    boolean rightVideo = DeviceInfo.getVideoInfo(path).duration < 60000L
        && new File(path).length() < 314572800L;
    if (rightVideo) {
      // Type 1 here matches the type==1 branches of the share results in onActivityResult.
      VideoPreviewActivity.startVideoPreview(
          activity, 1,
          path, MobileActivity.FLOW_VIDEO_PREVIEW);
    } else {
      dispatchDouYinShare(callback, dto);
    }
  }

  private void dispatchDouYinShare(LGDouYinShareCallback callback, LGDouYinShareDTO dto) {
    LGSDK.douYinShare(callback, dto);
  }

  /**
   * The error event is always logged. The callback is failed once and cleared, and share_result
   * status 0 is sent only after initialization.
   */
  private void onDouYinShareFail(LGDouYinShareResult result, String error) {
    EventLogger.logEvent("Light_GAME", "share_douyin_error_code", error, result.getErrNo());
    if (douYinShareCallback != null) {
      douYinShareCallback.onFail(result);
      douYinShareCallback = null;
      activityRef.clear();
    }
    if (isInitialized()) {
      HashMap<String, Object> map = new HashMap<>(1);
      map.put("status", 0);
      EventLogger.logEventMap("share", "share_result",map);
    }
  }

  /**
   * Both read and write permissions are required; either missing fails the share.
   */
  private boolean hasStoragePermission(Activity activity) {
    return PermissionUtil.hasPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")
        && PermissionUtil.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
  }

  /**
   * 游客账号绑定
   */
  public void bindVisitorAccount(Activity activity, LGAccountBindCallback callback) {
    //拦截快速点击
    if (isClickTooFast()) {
      return;
    }
    if (activity == null) {
      throw new IllegalArgumentException("activity can't be null, please init it");
    }
    if (callback == null) {
      throw new IllegalArgumentException("bindCallback can't be null, please init it");
    }
    logAccount("visitorBindAccount()");
    EventLogger.logEventMap("account", "call_bind",null);
    activityRef = new WeakReference<>(activity);
    bindCallback = callback;
    // 校验当前是否为游客帐号
    User user = SdkAccountManager.getInstance().getCurrentUser();
    if (user == null || !user.mIsLogin) {
      onBindFail(new LGException(LGAccountBindResult.ERRNO_UN_LOGIN, LGAccountBindResult.ERRMSG_UN_LOGIN));
    } else {
      if (!BaseResult.LoginType.LOGIN_TYPE_GUEST.getValue().equals(user.login_type)) {
        onBindFail(new LGException(LGAccountBindResult.ERRNO_NOT_VISITOR, LGAccountBindResult.ERRMSG_NOT_VISITOR));
        return;
      }
      // 游客账号绑定
      MobileActivity.startVisitorBind(activity, MobileActivity.FLOW_LOGIN);
    }
  }

  // 处理登录、绑定、切换账号和分享页面返回的结果
  public void onActivityResult(Intent data) {
    if (data == null) {
      return;
    }
    Activity activity = activityRef.get();
    String resultCode = data.getStringExtra("result_code");
    int errCode = data.getIntExtra("error_code", 0);
    // Only errCode 0 is handled for login; the user parcel is passed on as received.
    if ("login".equals(resultCode)) {
      if (errCode == 0) {
        User user = data.getParcelableExtra("user");
        onLoginSuccess(activity, user);
      }
    } else if ("visitor_bind".equals(resultCode)) {
      String errMsg = data.getStringExtra("error_msg");
      LGException e = new LGException(errCode, errMsg);
      // The bound user is saved before the callback fires, so the caller sees the updated account.
      if (errCode == 0) {
        User user = data.getParcelableExtra("user");
        SdkAccountManager.getInstance().saveUser(user, true);
        onBindSuccess(user, errCode, errMsg);
      } else {
        onBindFail(e);
      }
    } else if ("switch_account".equals(resultCode)) {
      // A switch result with no pending callback is ignored entirely, including its event report.
      if (switchCallback != null) {
        if (errCode == 0) {
          User user = data.getParcelableExtra("user");
          onSwitchSuccess(activity, user);
        } else {
          onSwitchAccountFail(errCode, data.getStringExtra("error_msg"));
        }
      }
    } else if ("dy_share_success".equals(resultCode)) {
      // 调用抖音的分享是否成功
      int type = data.getIntExtra("type", -1);
      String path = data.getStringExtra("path");
      // For an ordinary recorded video, success is reported before the upload starts. The callback
      // and DTO are cleared, then the file is uploaded in the background.
      if (type == 1) {
        LGDouYinShareResult result = new LGDouYinShareResult();
        result.setErrno(0);
        result.setErrMsg("视频上传中，无需等待");
        douYinShareCallback.onSuc(result);
        douYinShareCallback = null;
        douYinShareDTO = null;
        activityRef.clear();
        uploadRecordVideo(type, path);
      } else if (type == GameSdkVideo.TYPE_HIGH_QUALITY) {
        int videoId = data.getIntExtra("video_id", -1);
        EventLogger.logEvent("Light_GAME", "share_douyin", "call_server_share_douyin");
        HttpClient.getInstance().upload(
            getContext(),
            LoginUrls.SERVER_SHARE_URL,
            path,
            type,
            String.valueOf(videoId),
            new ServerShareCallback(this));
      }
    } else if ("dy_share_fail".equals(resultCode)) {
      int type = data.getIntExtra("type", -1);
      if (type == 1) {
        LGDouYinShareResult result = new LGDouYinShareResult();
        result.setErrno(errCode);
        result.setErrMsg(data.getStringExtra("error_msg"));
        douYinShareCallback.onFail(result);
        douYinShareCallback = null;
        douYinShareDTO = null;
      } else if (type == GameSdkVideo.TYPE_HIGH_QUALITY) {
        String errorMsg = data.getStringExtra("error_msg");
        highQualityShareCallback.onFail(errCode, errorMsg);
        highQualityShareCallback = null;
      }
      // Both failure types drop the activity reference, and each one clears its own callback.
      activityRef.clear();
    }
  }

  /**
   * Unlike the login and switch helpers, bindCallback is not cleared here, and the toast is shown
   * regardless of settings.
   */
  private void onBindFail(LGException e) {
    if (bindCallback != null) {
      bindCallback.onFail(e);
    }
    BaseLoginFragment.showToast(activityRef.get(), e.getError_code(), e.getError_msg());
    logAccount("onBindFail() errno:" + e.getError_code() + ",errmsg:" + e.getError_msg());
    reportAccountResult("bind_result", 0);
  }

  /**
   * The toast text is chosen from login_type. The two named types each get their own message, and
   * any other non-empty type is reported as a phone binding. No toast is shown when login_type is
   * empty or user is null.
   */
  private void onBindSuccess(User user, int code, String message) {
    if (bindCallback != null) {
      bindCallback.onSuccess(user);
    }
    logAccount("onBindSuc() errno:" + code + ",errmsg:" + message + "user:" + (user != null ? user.open_id : ""));
    reportAccountResult("bind_result", 1);
    if (user != null) {
      if (!TextUtils.isEmpty(user.login_type)) {
        String msg;
        if (BaseResult.LoginType.LOGIN_TYPE_TT.getValue().equals(user.login_type)) {
          msg = "成功绑定头条账号";
        } else if (BaseResult.LoginType.LOGIN_TYPE_DY.getValue().equals(user.login_type)) {
          msg = "成功绑定抖音账号";
        } else {
          msg = "成功绑定手机号";
        }
        BaseLoginFragment.showToast(activityRef.get(), code, msg);
      }
    }
  }

  /**
   * A collected activity skips everything, including the event report. The user is saved before
   * the callback so the new account is already current when the callback runs.
   */
  private void onSwitchSuccess(Activity activity, User user) {
    if (activity == null) {
      return;
    }
    if (switchCallback != null && user != null) {
      WelcomeTipsManager.getInstance(activity).showWelcomeTips();

      EventLogger.logEvent("Light_GAME", "show_login_tips", "welcome_tips");
      SdkAccountManager.getInstance().saveUser(user, true);
      switchCallback.onSuccess(user);
      switchCallback = null;
    }
    logAccount("onSwitchSuccess() user:" + (user != null ? user.open_id : ""));
    reportAccountResult("switch_result", 1);
  }

  /**
   * When the activity is gone, the callback stays pending and nothing is reported. Otherwise
   * login_result 1 is reported even if there is no callback to notify.
   */
  private void onLoginSuccess(Activity activity, User user) {
    if (activity == null) {
      return;
    }
    if (loginCallback != null && user != null) {
      WelcomeTipsManager.getInstance(activity).showWelcomeTips();
      EventLogger.logEvent("Light_GAME", "show_login_tips", "welcome_tips");
      SdkAccountManager.getInstance().saveUser(user, true);
      loginCallback.onSuccess(user);
      loginCallback = null;
    }
    reportAccountResult("login_result", 1);
    logAccount("loginSuccess(), user:" + (user != null ? (user.open_id + ":" + user.login_type) : ""));
  }

  /**
   * Events are only sent once the SDK is initialized; earlier results go unreported.
   */
  private void reportAccountResult(String type, int status) {
    if (isInitialized()) {
      HashMap<String, Object> map = new HashMap<>(1);
      map.put("status", status);
      EventLogger.logEventMap("account",type,map);
    }
  }

  /**
   * The callback fires once and is cleared; a second failure only logs and reports.
   */
  private void onLoginFail(int errCode, String errMsg) {
    if (loginCallback != null) {
      loginCallback.onFail(new LGException(errCode, errMsg));
      loginCallback = null;
    }
    logAccount("onLoginFail(), errno:" + errCode + ",msg:" + errMsg);
    reportAccountResult("login_result", 0);
  }

  /**
   * The type is passed both to the upload and to VideoUploadCallback, so the callback knows which
   * share path produced the file.
   */
  private void uploadRecordVideo(int type, String path) {
    EventLogger.logEvent("Light_GAME", "upload_record_screen_video", "client_start_upload_video_to_douyin");
    String url = LoginUrls.UPLOAD_VIDEO_URL;
    HttpClient.getInstance().upload(getContext(), url, path, type, null, new VideoUploadCallback(type));
  }

  /**
   * Only the post is inside the try, so a failure building the URL would escape to onIdLoad.
   */
  private void requestCrossPromotion() {
    LoginStatistics.logFunInfo("LightGameLog", "fun_cross_promotion 交叉推广", "getCrossPromotionInfo()");

    UrlBuilder builder = new UrlBuilder(LoginUrls.CROSS_PROMOTION_URL);
    try {
      HttpClient.getInstance().post(builder.toString(), null, new CrossPromotionCallback(this));
    } catch (Exception e) {
      LoginStatistics.logFunError("LightGameLog", "fun_cross_promotion 交叉推广", "getCrossPromotionInfo() Exception: " + e.getMessage());
    }
  }

  /**
   * Volatile because onIdLoad may run on another thread than the handler's, where handleMsg reads
   * it.
   */
  private volatile boolean idLoaded = false;
  // 上次点击时间，用于拦截快速点击
  private long lastClickTime = 0L;

}
