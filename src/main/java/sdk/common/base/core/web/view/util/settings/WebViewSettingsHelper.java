/*
 * Applies JavaScript and DOM storage settings to a WebView through a small builder. You call
 * with(), then setEnabled(), then apply() on each page.
 */
package sdk.common.base.core.web.view.util.settings;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings every SDK web page shares: JavaScript and storage on when enabled.
 */
public class WebViewSettingsHelper {
    private final Context context;
    /**
     * This starts as false, so if setEnabled(true) is never called, apply switches both settings
     * off.
     */
    private boolean enabled;

    private WebViewSettingsHelper(Context context) {
        this.context = context;
    }

    public static WebViewSettingsHelper with(Context context) {
        return new WebViewSettingsHelper(context);
    }

    public WebViewSettingsHelper setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * A null WebView is ignored, so no settings change.
     */
    public void apply(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(enabled);
        settings.setDomStorageEnabled(enabled);
    }
}
