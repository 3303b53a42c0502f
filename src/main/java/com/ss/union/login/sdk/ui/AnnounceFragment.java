/*
 * Displays a list of notices in one WebView, one at a time, starting at the index from its
 * arguments. loadUrl shows the current notice, records when it was shown and logs window_show.
 * resetWindow advances the index and either loads the next notice or ends the activity with
 * RESULT_OK, while dismissWindow acts on the current notice. The index, shouldReload and showError
 * fields carry this state between those calls and the click listeners created in onCreateView,
 * which receive the fragment itself.
 */
package com.ss.union.login.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.union.game.sdk.WebJsBridge;
import com.ss.union.gamecommon.lifecycle.BaseFragment;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.gamecommon.util.StringUtil;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.model.AnnounceInfo;

import java.util.ArrayList;

import light.game.sdk.core.base.manager.SdkAccountManager;
import light.game.sdk.core.video.cache.VideoCacheManager;
import lgsdk.base.module.impl.account.core.download.DownloadHelper;
import sdk.common.base.core.web.view.util.settings.WebViewSettingsHelper;

/**
 * Shows the server's notices one after another, each as a web page that talks to the SDK through
 * the JS bridge. Close moves on; a click acts on the notice (open its link or download the update).
 */
public class AnnounceFragment extends BaseFragment {
    private static final String KEY_INDEX = "announce_index";

    WebView webView;
    /**
     * When set, the next loadUrl keeps the page already in the WebView instead of loading it
     * again. loadUrl clears it after one use.
     */
    boolean shouldReload;
    /**
     * Remembers a main-frame load error so that loadUrl keeps the failure view shown.
     */
    boolean showError;
    private View loadingFail;
    private ArrayList<AnnounceInfo> announces;
    private int index;
    private WebJsBridge bridge;

    public static AnnounceFragment newInstance(ArrayList<AnnounceInfo> announces, int index) {
        AnnounceFragment fragment = new AnnounceFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(MobileActivity.BUNDLE_ANNOUNCE_KEY, announces);
        args.putInt(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    public AnnounceInfo getAnnounceInfo() {
        // Returns null for an index outside the list, which is how resetWindow detects that the
        // last notice has passed.
        if (announces == null || index < 0 || index >= announces.size()) {
            return null;
        }
        return announces.get(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            announces = args.getParcelableArrayList(MobileActivity.BUNDLE_ANNOUNCE_KEY);
            // Defaults to the first notice when the arguments hold no index.
            index = args.getInt(KEY_INDEX, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_ss_fragment_announce_pop"), container, false);
        webView = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "ss_webview"));
        loadingFail = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "ll_loading_fail"));
        view.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_reload")).setOnClickListener(new ReloadClickListener(this));
        view.findViewById(ResourceUtil.getInstance().getResourceId("id", "btn_close")).setOnClickListener(new WindowCloseListener(this));
        view.findViewById(ResourceUtil.getInstance().getResourceId("id", "ok")).setOnClickListener(new WindowDismissListener(this));
        WebViewSettingsHelper.with(getActivity()).setEnabled(true).apply(webView);
        // The bridge is tied to this WebView and fragment before any page loads in onViewCreated.
        bridge = new WebJsBridge(SdkAccountManager.getInstance(), getActivity());
        bridge.setWebView(webView);
        bridge.setFragment(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Bridge URIs are handled by the bridge and never loaded. Returning false for any
                // other URL lets the WebView load it itself.
                if (bridge.isBridgeUri(uri)) {
                    bridge.handleUri(uri);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed main page shows the failure view; errors in images or scripts of a
                // loaded page are ignored.
                if (request.isForMainFrame()) {
                    showError = true;
                    loadingFail.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUrl();
    }

    /**
     * Shows the current notice and keeps the time it was shown.
     */
    void loadUrl() {
        AnnounceInfo info = getAnnounceInfo();
        if (info == null || webView == null) {
            return;
        }
        loadingFail.setVisibility(showError ? View.VISIBLE : View.GONE);
        if (!shouldReload) {
            // Prefers the notice's common page and falls back to its click URL when that is empty.
            String url = StringUtil.isEmpty(info.noticeCommonUrl) ? info.clickUrl : info.noticeCommonUrl;
            webView.loadUrl(url);
            // The show time is stored under the notice id as a string; for example, id 42 is
            // stored under "42".
            VideoCacheManager.getInstance(getActivity()).setShowTime("" + info.announceId, System.currentTimeMillis());
            logWindowEvent("window_show");
        }
        shouldReload = false;
    }

    /**
     * Acts on the notice: a version update downloads the game, any other notice opens its link.
     */
    void dismissWindow() {
        AnnounceInfo info = getAnnounceInfo();
        Activity activity = getActivity();
        // Without a click URL there is nothing to act on, so the click does nothing.
        if (info == null || activity == null || StringUtil.isEmpty(info.clickUrl)) {
            return;
        }
        if (info.type == AnnounceInfo.AnnounceType.UPDATE_VERSION.code) {
            DownloadHelper.download(info.clickUrl, info.gameName, activity, true);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.clickUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // A link no installed app can open throws ActivityNotFoundException, a
                // RuntimeException. It is swallowed, so the click simply does nothing.
                activity.startActivity(intent);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Moves on to the next notice, or closes the screen after the last.
     */
    void resetWindow() {
        index++;
        // Both flags are cleared so the next notice loads fresh and an earlier error does not show
        // on it.
        showError = false;
        shouldReload = false;
        if (getAnnounceInfo() != null) {
            loadUrl();
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The end of the notices is reported as RESULT_OK with no data. The isFinishing check
            // keeps the activity from being finished twice.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    void logWindowEvent(String event) {
        AnnounceInfo info = getAnnounceInfo();
        // Logged with label announce and value1 set to the notice id, or 0 when no notice is
        // current.
        EventLogger.logEvent("Light_GAME", event, "announce", info != null ? info.announceId : 0L);
    }
}
