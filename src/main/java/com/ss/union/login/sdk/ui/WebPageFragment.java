/*
 * In-SDK browser page that loads the URL and title from the "extra_url" and "extra_title"
 * arguments into a WebView, with a progress bar and a load-failure panel. onCreateView binds the
 * views and the reload button, and onActivityCreated configures the WebView and starts loading.
 * PageWebViewClient and ProgressChromeClient then drive the panels. A main-frame error switches to
 * the failure panel, and progress hides the bar at 100. The errorShown and reloading flags decide
 * whether a page that starts or finishes may hide the failure panel.
 */
package com.ss.union.login.sdk.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.ResourceUtil;
import sdk.common.base.core.web.view.util.settings.WebViewSettingsHelper;

public class WebPageFragment extends BaseLoginFragment {
    WebView webView;
    /**
     * While true, onPageStarted leaves a visible failure panel in place; showError resets it to
     * false.
     */
    boolean reloading = false;
    /**
     * Set by showError, so onPageFinished keeps the failure panel up after an error; the reload
     * button (WebPageReloadListener) clears it.
     */
    boolean errorShown = false;
    private Activity activity;
    private ProgressBar progressBar;
    private TextView pageTitleView;
    private Button reloadButton;
    private LinearLayout loadFailLayout;
    /**
     * 配置webview
     */
    private void initWebView() {
        // Applies the shared settings helper first, then tightens the resulting settings.
        WebViewSettingsHelper.with(getActivity()).setEnabled(true).apply(webView);
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, an HTTPS page may not load HTTP subresources; older versions
            // keep their default behaviour.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * Swaps the page for the failure panel. Setting errorShown stops onPageFinished, which still
     * fires after an error, from swapping them back.
     */
    private void showError() {
        webView.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        reloading = false;
        errorShown = true;
    }

    /**
     * Shows the page and progress bar again but leaves the failure panel and errorShown unchanged.
     */
    final void showContent(){
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        if (activity == null) return;

        // Assumes arguments were set. An empty URL leaves the WebView blank, and an empty title
        // keeps the layout's own text.
        Bundle arguments = getArguments();

        String url = arguments.getString("extra_url");
        String title = arguments.getString("extra_title");
        if (!TextUtils.isEmpty(title)) {
            pageTitleView.setText(title);
        }
        // Runs before loadUrl, so the clients and mixed-content rule are in place for the first
        // load.
        initWebView();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_tt_ss_browser_fragment_layout"), container, false);
        webView = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "ss_webview"));
        pageTitleView = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "title"));
        loadFailLayout = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "ll_loading_fail"));
        reloadButton = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_reload"));
        progressBar = rootView.findViewById(ResourceUtil.getInstance().getResourceId("id", "progress_bar"));
        reloadButton.setOnClickListener(new WebPageReloadListener(this));

        return rootView;
    }

    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
        // Progress runs from 0 to 100. The bar stays until 100 is reached, and onPageStarted shows
        // it again for the next load.
        if (progress >= 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    class PageWebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (Logger.isDebug())
                Logger.d("BrowserFragment", "doUpdateVisitedHistory " + view.getUrl() + " " + url + " " + isReload);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger.v("BrowserFragment", "onLoadResource " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d("BrowserFragment", "onPageFinished:" + url);
            super.onPageFinished(view, url);
            // After an error the failure panel stays up; otherwise the finished page replaces it.
            if (!errorShown) {
                loadFailLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("BrowserFragment", "onPageStarted " + url);
            progressBar.setVisibility(View.VISIBLE);
            // A new load normally hides a leftover failure panel, but not while reloading is set.
            if (loadFailLayout.getVisibility() == View.VISIBLE && !reloading) {
                loadFailLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.e("BrowserFragment", "errorCode: " + errorCode + " description: " + description + "failingUrl: " + failingUrl);
            // from API 23 on, errors are handled by the WebResourceRequest overload
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            // Before API 23 this overload is the error signal, so it switches straight to the
            // failure panel.
            showError();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed images, scripts and other subresources are ignored; only a failure of the
            // page itself shows the failure panel.
            if (request.isForMainFrame()) {
                showError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the request instead of proceeding, so content with a
            // bad certificate is not loaded.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.v("BrowserFragment", "shouldOverrideUrlLoading " + url);
            // Returning false lets the WebView follow each link itself instead of handing it
            // elsewhere.
            return false;
        }
    }

    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.v("BrowserFragment", "onProgressChanged:" + newProgress);
            // Passes each step to updateProgress, which hides the bar once the value reaches 100.
            updateProgress(newProgress);
        }
    }
}
