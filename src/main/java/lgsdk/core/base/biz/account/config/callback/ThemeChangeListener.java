package lgsdk.core.base.biz.account.config.callback;

/**
 * Marks a screen that follows the SDK's day and night theme.
 */
public interface ThemeChangeListener {
}
