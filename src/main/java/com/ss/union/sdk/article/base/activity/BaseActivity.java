/*
 * Base activity for SDK pages. onCreate sets the window up for the current orientation, inflates
 * the layout, binds the shared SdkAccountManager as style config, and calls initViews, which
 * locates the title bar, back button, night overlay and swipe overlay by resource name. Each
 * onResume calls refreshTheme, which runs applyTheme only when the configured night mode differs
 * from the stored flag, so the day resources the layout already has are not reapplied. The
 * back-animation type decides how applyTheme themes: type 1 skips theming, type 2 only toggles the
 * night overlay, and anything else swaps the colors and drawables. Back navigation from the button
 * or a swipe goes through onBackPressed.
 */
package com.ss.union.sdk.article.base.activity;

import light.game.sdk.core.base.manager.SdkAccountManager;
import lgsdk.core.base.biz.account.config.callback.ThemeChangeListener;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.gamecommon.util.ScreenUtil;
import com.ss.union.gamecommon.util.ViewUtil;
import com.ss.union.sdk.common.app.BaseAbsActivity;
import com.ss.union.sdk.common.ui.view.SwipeOverlayFrameLayout;

/*
    普通activitybase逻辑
 */
public class BaseActivity extends BaseAbsActivity implements ThemeChangeListener {

    /**
     * 当前是否为夜间模式
     *
     */
    protected boolean nightMode = false;

    /**
     * Read from getThemeType in onCreate before super.onCreate runs.
     */
    protected int themeType; // 主题索引

    // 页面上控件
    protected View rootView;
    /**
     * The back, right-text, title and progress views are looked up inside this bar only, so
     * without it they stay null and theming and setTitle skip them.
     */
    protected View titleBar;
    protected View nightOverlay;
    protected TextView titleView, backButton, rightTextView;
    protected ProgressBar rightProgress;

    /**
     * Resolved by name through ResourceUtil, so the color must exist under this exact name.
     */
    protected int getDefaultBgColor() {
        return ResourceUtil.getInstance().getResourceId("color", "default_window_bg");
    }


    protected int getDefaultBgColorNight() {
        return ResourceUtil.getInstance().getResourceId("color", "default_window_bg_night");
    }

    /**
     * 返回0、1或2，其他值按0处理
     */
    protected int getBackAnimationType() {
        // Subclasses may override this; initViews maps any value other than 1 or 2 to 0, for
        // example 5 becomes 0.
        return BACK_ANIMATION_DEFAULT;
    }

    /**
     * Checked both when the swipe listener is attached and on every swipe event.
     */
    protected boolean isSwipeEnabled() {
        return true;
    }

    /**
     * true makes only the end of a swipe trigger back, and false only its start.
     */
    protected boolean isSwipeFromTrailing() {
        return true;
    }

    /**
     * 初始化页面控件
     */
    protected void initViews() {
        // Normalised here because applyTheme only distinguishes 1, 2 and everything else.
        backAnimationType = getBackAnimationType();
        // 2: 夜间模式使用遮罩层
        if (backAnimationType != BACK_ANIMATION_VIEW
                && backAnimationType != 2) {
            backAnimationType = BACK_ANIMATION_DEFAULT;
        }
        // 获取页面上控件
        rootView = findViewById(ResourceUtil.getInstance().getResourceId("id", "root_view"));
        titleBar = findViewById(ResourceUtil.getInstance().getResourceId("id", "lg_title_bar"));
        nightOverlay = findViewById(ResourceUtil.getInstance().getResourceId("id", "night_mode_overlay"));
        if (null != titleBar) {
            backButton = titleBar.findViewById(ResourceUtil.getInstance().getResourceId("id", "back"));
            rightTextView = titleBar.findViewById(ResourceUtil.getInstance().getResourceId("id", "right_text"));
            titleView = titleBar.findViewById(ResourceUtil.getInstance().getResourceId("id", "title"));
            rightProgress = titleBar.findViewById(ResourceUtil.getInstance().getResourceId("id", "right_progress"));
        }
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
        // Kept only when the layout's view really is a SwipeOverlayFrameLayout, otherwise the
        // field stays null and no swipe handling is attached.
        View swipeOverlay = findViewById(ResourceUtil.getInstance().getResourceId("id", "swipe_overlay"));
        if (swipeOverlay instanceof SwipeOverlayFrameLayout) {
            this.swipeOverlay = (SwipeOverlayFrameLayout) swipeOverlay;
        }
        if (isSwipeEnabled() && this.swipeOverlay != null) {
            this.swipeOverlay.setOnSwipeListener(new SwipeBackListener(this));
        }
    }

    /**
     * Goes through onBackPressed so any subclass override of back handling also applies to the
     * title-bar button.
     */
    protected void goBack() {
        onBackPressed();
    }

    protected void applyTheme() {
        // View-based back animation: leaves all views as the layout defines them.
        if (backAnimationType == BACK_ANIMATION_VIEW) {
            return;
        } else if (backAnimationType == 2) {
            // Night-overlay mode: the overlay is shown or hidden and nothing else is recolored.
            if (nightOverlay != null) {
                if (nightMode) {
                    nightOverlay.setVisibility(View.VISIBLE);
                } else {
                    nightOverlay.setVisibility(View.GONE);
                }
            }
            return;
        }
        Resources resources = getResources();
        // 背景
        int defaultBgColor = (nightMode ? getDefaultBgColorNight() : getDefaultBgColor());
        // Each resource is picked by a name pair, with the night variant taking a _night suffix;
        // for example, in night mode the title bar uses bg_titlebar_night.
        int titleBarBg = ResourceUtil.getInstance().getResourceId("drawable", nightMode ? "bg_titlebar_night" : "bg_titlebar");
        // 字体颜色
        int titleTextColor = ResourceUtil.getInstance().getResourceId("color", nightMode ? "title_text_color_night" : "title_text_color");
        // 图标
        int commonIcon = ResourceUtil.getInstance().getResourceId("drawable", nightMode ? "btn_common_night" : "btn_common");
        int backIcon = ResourceUtil.getInstance().getResourceId("drawable", nightMode ? "btn_back_night" : "btn_back");
        int backBtnText = ResourceUtil.getInstance().getResourceId("color", nightMode ? "btn_common_text_night" : "btn_common_text");

        // One color state list serves both the back button text and the right text view.
        ColorStateList backBtnTextColor = resources.getColorStateList(backBtnText);
        // 设置背景
        if (rootView != null) {
            rootView.setBackgroundResource(defaultBgColor);
        }
        if (titleView != null) {
            titleView.setTextColor(resources.getColor(titleTextColor));
        }
        if (titleBar != null) {
            titleBar.setBackgroundResource(titleBarBg);
        }

        if (backButton != null) {

            // Whether the back button gets the common button background and the back icon is
            // decided by the shared style config, not by the activity.
            if (uiStyleConfig.isBackButtonBgEnabled()) {
                ViewUtil.setBackgroundResource(backButton, commonIcon);
            }

            // 返回按钮文本颜色设置成配置项要求
            backButton.setTextColor(backBtnTextColor);

            if (uiStyleConfig.isBackIconEnabled()) {
                // 如果需要显示返回图标
                backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Puts the back icon on the left and clears the other three sides.
                backButton.setCompoundDrawablesWithIntrinsicBounds(backIcon, 0, 0, 0);
            }
        }

        if (rightTextView != null) {
            ViewUtil.setBackgroundResource(rightTextView, commonIcon);
            rightTextView.setTextColor(backBtnTextColor);
        }
    }

    // 刷新主题，当且仅当切换主题时才需要刷新，否则不用刷新
    protected void refreshTheme() {
        // uiStyleConfig must already be set, which onCreate does before onResume can run.
        boolean curMode = uiStyleConfig.isNightMode();
        if (nightMode != curMode) {
            nightMode = curMode;
            applyTheme();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Captured before the window is configured and before super.onCreate.
        themeType = getThemeType();
        // Landscape hides the title and goes fullscreen, portrait gets adjusted through
        // ScreenUtil, and any other orientation value gets neither.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 隐藏title
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // These window flags are set before setContentView below, as Android requires for
            // requestWindowFeature.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtil.adjustPortrait(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Assigned after the layout is set and before initViews, which reads nothing from it;
        // applyTheme later depends on it being non-null.
        uiStyleConfig = SdkAccountManager.getInstance();
        initViews();
    }

    protected int getLayoutId() {
        // Subclasses override this to supply their own layout, which must still use the resource
        // ids that initViews looks up.
        return ResourceUtil.getInstance().getResourceId("layout", "lg_fragment_activity");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a theme change made while this page was paused is applied on
        // return.
        refreshTheme();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Does not call super, so only the custom title view shows the text, and nothing happens
        // when the layout has no title view.
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    // ============= 返回键动画类型 begin ============/

    public static final int BACK_ANIMATION_DEFAULT = 0;

    /**
     * The only value that makes applyTheme a no-op.
     */
    public static final int BACK_ANIMATION_VIEW = 1;

    /**
     * Has the same value as BACK_ANIMATION_DEFAULT, so initViews treats both the same.
     */
    public static final int BACK_ANIMATION_ACTIVITY = 0;

    // ============= 返回键动画类型 end ============/

    protected int backAnimationType;

    protected int getThemeType() {
        return 0;
    }

    /**
     * The shared SdkAccountManager, null until onCreate assigns it; it supplies night mode and the
     * back-button style flags.
     */
    protected SdkAccountManager uiStyleConfig;

    /**
     * Null when the layout has no swipe overlay.
     */
    protected SwipeOverlayFrameLayout swipeOverlay;

}
