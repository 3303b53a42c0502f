/*
 * Configuration object created only through its nested Builder, because the private constructor
 * copies each Builder field one to one. Adding a setting therefore needs a Builder field, a
 * setter, a copy line in the constructor and a getter. Builder setters return the Builder for
 * chaining. appID, appName and mChannel reject input that StringUtil.isEmpty flags by throwing
 * NullPointerException, and loginMode rejects anything but 1 or 2 by throwing
 * IllegalArgumentException. build() repeats those four checks on the stored values and throws
 * IllegalStateException on failure, which catches setters that were never called. Other values,
 * such as gender, age and title bar theme, pass through unchecked.
 */
package com.ss.union.gamecommon;

import com.ss.union.gamecommon.util.StringUtil;

public final class LGConfig {
    /**
     * 媒体id
     */
    private final String appID;

    /**
     * 渠道id
     */
    private final String ap_channel;
    /**
     * Comes from Builder.showFailToast, where it defaults to true; there is no setter here, so it
     * keeps its build-time value.
     */
    private boolean showToast;

    /**
     * The only values allowed for login_mode; both Builder.loginMode and build() test against
     * exactly these two, so a new mode must be added to both checks.
     */
    public interface LoginMode {
        /**
         * 静默登录
         */
        int LOGIN_SILENT = 1;
        /**
         * 正常登录
         */
        int LOGIN_NORMAL = 2;
    }

    public boolean isShowToast() {
        return showToast;
    }

    /**
     * Always 1 or 2 in a built instance, since build() rejects every other value, including the
     * Builder default of 0.
     */
    private int login_mode;

    public int getLogin_mode() {
        return login_mode;
    }

    public boolean isAsyncInit() {
        return mIsAsyncInit;
    }

    /**
     * The false initializer is overwritten in the constructor with Builder.asyncInitAD's value.
     */
    private boolean mIsAsyncInit = false;

    /**
     * app名称
     */
    private final String ad_appName;

    /**
     * 是否为付费app
     */
    private boolean ad_paid;

    /**
     * 1：男    2：女   0：未知
     */
    private int ad_gender;

    /**
     * 年龄实际年龄(整数)
     */
    private int ad_age;

    /**
     * 关键词
     */
    private String ad_keywords;
    private String ad_data;
    private int ad_titleBarTheme;
    private boolean ad_allowShowNotify;
    private boolean ad_allowShowPageWhenScreenLock;
    private boolean ad_isDebug;
    private boolean ad_isSupportMultiProcess;
    private boolean ap_enablePlay;
    private String ap_abTest_version;


    /**
     * 默认点击进行下载的网络类型
     */
    private int[] ad_directDownloadNetworkType;
    private boolean ad_isUseTextureView;

    /**
     * Copies fields with no checks of its own; it is reached only from build(), so every instance
     * has already passed the appID, channel, app name and login mode checks.
     */
    private LGConfig(Builder builder) {
        this.ap_channel = builder.mChannel;
        this.ad_appName = builder.mAppName;
        this.ad_paid = builder.mIsPaid;
        this.ad_gender = builder.mGender;
        this.ad_age = builder.mAge;
        this.ad_keywords = builder.mKeywords;
        this.ad_data = builder.mData;
        this.ad_titleBarTheme = builder.mTitleBarTheme;
        this.ad_allowShowNotify = builder.mAllowShowNotify;
        this.ad_allowShowPageWhenScreenLock = builder.mAllowShowPageWhenScreenLock;
        this.ad_isDebug = builder.mIsDebug;
        this.ad_directDownloadNetworkType = builder.mDirectDownloadNetworkType;
        this.ad_isUseTextureView = builder.mIsUseTextureView;
        this.ad_isSupportMultiProcess = builder.mIsSupportMultiProcess;
        this.ap_abTest_version = builder.abTestVersion;
        this.ap_enablePlay = builder.mEnablePlay;
        this.appID = builder.appID;
        this.login_mode = builder.login_mode;
        this.showToast = builder.showToast;
        this.mIsAsyncInit = builder.mIsAsyncInit;
    }



    public String getAppID() {
        return appID;
    }

    public String getAp_channel() {
        return ap_channel;
    }

    public String getAd_appName() {
        return ad_appName;
    }

    public boolean isAd_paid() {
        return ad_paid;
    }

    public int getAd_gender() {
        return ad_gender;
    }

    public int getAd_age() {
        return ad_age;
    }

    public String getAd_keywords() {
        return ad_keywords;
    }

    public String getAd_data() {
        return ad_data;
    }

    public int getAd_titleBarTheme() {
        return ad_titleBarTheme;
    }

    public boolean isAd_allowShowNotify() {
        return ad_allowShowNotify;
    }

    public boolean isAd_allowShowPageWhenScreenLock() {
        return ad_allowShowPageWhenScreenLock;
    }

    public boolean isAd_isDebug() {
        return ad_isDebug;
    }

    public boolean isAd_isUseTextureView() {
        return ad_isUseTextureView;
    }

    public boolean isAd_isSupportMultiProcess() {
        return ad_isSupportMultiProcess;
    }

    /**
     * Returns the stored array itself, which is the one given to
     * Builder.directDownloadNetworkType, or null if that setter was never called.
     */
    public int[] getAd_directDownloadNetworkType() {
        return ad_directDownloadNetworkType;
    }

    public boolean isAp_enablePlay() {
        return ap_enablePlay;
    }

    public String getAp_abTest_version() {
        return ap_abTest_version;
    }


    /**
     * Defaults: showToast, mAllowShowNotify and mEnablePlay start true, gender starts at
     * GENDER_UNKNOWN (0), the title bar theme starts at TITLE_BAR_THEME_LIGHT (0), and login_mode
     * starts at 0, which build() rejects.
     */
    public static final class Builder {

        private String appID;
        private boolean showToast = true;

        /**
         * app名称
         */
        private String mAppName;

        /**
         * 渠道id
         */
        private String mChannel;

        /**
         * 是否为付费app
         */
        private boolean mIsPaid = false;

        /**
         * 1：男    2：女   0：未知
         */
        private int mGender = LGConfigConstant.GENDER_UNKNOWN;

        /**
         * 年龄实际年龄(整数)
         */
        private int mAge;

        /**
         * 关键词
         */
        private String mKeywords;

        private String mData;

        /**
         * 标题栏主题
         */
        private int mTitleBarTheme = LGConfigConstant.TITLE_BAR_THEME_LIGHT;

        /**
         * 是否允许sdk展示通知、默认true
         */
        private boolean mAllowShowNotify = true;

        /**
         * 是否在锁屏的时候展示页面
         */
        private boolean mAllowShowPageWhenScreenLock = false;

        /**
         * 是否为调试模式
         */
        private boolean mIsDebug = false;

        /**
         * 默认点击进行下载的网络类型
         */
        private int[] mDirectDownloadNetworkType;

        /**
         * 是否使用textureView播放视频
         */
        private boolean mIsUseTextureView = false;

        /**
         * 是否支持多进程
         */
        private boolean mIsSupportMultiProcess = false;

        /**
         * 是否开启播放
         */
        private boolean mEnablePlay = true;

        /**
         * ABTest版本
         */
        private String abTestVersion;
        private int login_mode;
        private boolean mIsAsyncInit = false;

        public Builder abTestVersion(String abTestVersion) {
            this.abTestVersion = abTestVersion;
            return this;
        }

        public Builder age(int age) {
            mAge = age;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            mAllowShowNotify = allowShowNotify;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
            mAllowShowPageWhenScreenLock = allowShowPageWhenScreenLock;
            return this;
        }

        /**
         * Fails at the call site on bad input; build() checks again because this setter may never
         * have been called.
         */
        public Builder appID(String appID) {
            if (StringUtil.isEmpty(appID)) {
                throw new NullPointerException("appID is null or is empty ");
            }
            this.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            if (StringUtil.isEmpty(appName)) {
                throw new NullPointerException("appName is null or is empty ");
            }
            mAppName = appName;
            return this;
        }

        public Builder asyncInitAD(boolean asyncInitAD) {
            mIsAsyncInit = asyncInitAD;
            return this;
        }

        /**
         * Checks run in a fixed order (appID, channel, app name, login mode), so when several are
         * missing only the first is reported; for example, a Builder given only appName and
         * loginMode(2) fails with "appID == null".
         */
        public LGConfig build() {
            if (StringUtil.isEmpty(appID)) {
                throw new IllegalStateException("appID == null");
            }
            if (StringUtil.isEmpty(mChannel)) {
                throw new IllegalStateException("mChannel == null");
            }
            if (StringUtil.isEmpty(mAppName)) {
                throw new IllegalStateException("mAppName == null");
            }
            // Needed even though loginMode validates its argument, because login_mode keeps its
            // default 0 when loginMode is never called.
            if (login_mode != LoginMode.LOGIN_SILENT && login_mode != LoginMode.LOGIN_NORMAL) {
                throw new IllegalStateException("login_mode must be set to 1 or 2");
            }
            return new LGConfig(this);
        }

        public Builder data(String data) {
            mData = data;
            return this;
        }

        public Builder debug(boolean isDebug) {
            mIsDebug = isDebug;
            return this;
        }

        /**
         * Stores the varargs array as passed; a call with no arguments stores an empty array,
         * while never calling this leaves the field null.
         */
        public Builder directDownloadNetworkType(int... directDownloadNetworkType) {
            mDirectDownloadNetworkType = directDownloadNetworkType;
            return this;
        }

        public Builder enablePlay(boolean enablePlay) {
            mEnablePlay = enablePlay;
            return this;
        }

        /**
         * Not range-checked; LGConfigConstant defines 0, 1 and 2, but any int is kept.
         */
        public Builder gender(int gender) {
            mGender = gender;
            return this;
        }

        public Builder keywords(String keywords) {
            mKeywords = keywords;
            return this;
        }

        /**
         * Throws IllegalArgumentException rather than build()'s IllegalStateException, so the
         * error surfaces where the bad value is passed; loginMode(3) throws and leaves login_mode
         * unchanged.
         */
        public Builder loginMode(int mode) {
            if (mode != LoginMode.LOGIN_SILENT && mode != LoginMode.LOGIN_NORMAL) {
                throw new IllegalArgumentException("login_mode must be set to 1 or 2");
            }
            login_mode = mode;
            return this;
        }

        /**
         * Empty input throws NullPointerException, the same as appID and appName.
         */
        public Builder mChannel(String channel) {
            if (StringUtil.isEmpty(channel)) {
                throw new NullPointerException("channel is null or is empty ");
            }
            mChannel = channel;
            return this;
        }

        public Builder paid(boolean isPaid) {
            mIsPaid = isPaid;
            return this;
        }

        /**
         * Sets the value later read through LGConfig.isShowToast.
         */
        public Builder showFailToast(boolean show) {
            showToast = show;
            return this;
        }

        public Builder supportMultiProcess(boolean isSupportMultiProcess) {
            mIsSupportMultiProcess = isSupportMultiProcess;
            return this;
        }

        /**
         * Accepts any int; LGConfigConstant defines -1, 0 and 1 for no title bar, light and dark.
         */
        public Builder titleBarTheme(int titleBarTheme) {
            mTitleBarTheme = titleBarTheme;
            return this;
        }

        public Builder useTextureView(boolean isUseTextureView) {
            mIsUseTextureView = isUseTextureView;
            return this;
        }
    }
}
