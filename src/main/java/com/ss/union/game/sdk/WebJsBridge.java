/*
 * Bridges a WebView page and native code. The page calls reportLocalEvent with a bridge URI;
 * accepted URIs go to a main-looper handler as message 10. A dispatch_message URI makes the page
 * run _fetchQueue, and the page answers with a setresult URI carrying a Base64 JSON message queue.
 * Each queue entry is posted as message 11, run by processJsMsg, and answered through a
 * javascript: URL. Context, WebView and fragment are held through weak references, so each use may
 * find them already gone.
 */
package com.ss.union.game.sdk;

import light.game.sdk.core.base.manager.SdkAccountManager;
import light.game.sdk.core.util.device.DeviceInfo;
import lgsdk.base.module.impl.account.core.download.DownloadHelper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ss.union.gamecommon.SdkHost;
import com.ss.union.gamecommon.util.WeakHandler;
import com.ss.union.gamecommon.util.ClipboardUtil;
import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.gamecommon.util.StringUtil;
import com.ss.union.gamecommon.util.ToastUtil;
import com.ss.union.login.sdk.model.AnnounceInfo;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.login.sdk.ui.AnnounceFragment;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebJsBridge implements WeakHandler.HandlerCallback {
	private static final String TAG = "WebJsBridge";

	/**
	 * Allow-list checked by isBridgeUri; of these hosts only "private" and "dispatch_message" lead
	 * to any action in handleUri.
	 */
	private static Map<String, Boolean> allowedHosts = new ConcurrentHashMap<>();

	static {
		allowedHosts.put("log_event", Boolean.TRUE);
		allowedHosts.put("open", Boolean.TRUE);
		allowedHosts.put("download_app", Boolean.TRUE);
		allowedHosts.put("disable_swipe", Boolean.TRUE);
		allowedHosts.put("view_image_list", Boolean.TRUE);//查看图片列表
		allowedHosts.put("close_current_page", Boolean.TRUE);
		allowedHosts.put("private", Boolean.TRUE);
		allowedHosts.put("dispatch_message", Boolean.TRUE);
	}

	/**
	 * Read only by the getAnnounceID handler, which needs the page's fragment.
	 */
	WeakReference<Fragment> fragmentRef;
	private SdkAccountManager appInfoProvider;
	private WeakReference<Context> contextRef;
	private WeakReference<WebView> webViewRef = null;

	protected Handler handler;

	public WebJsBridge(SdkAccountManager appInfoProvider, Context context) {
		this.appInfoProvider = appInfoProvider;
		contextRef = new WeakReference<Context>(context);
		// Handling goes through the main looper, so every loadUrl on the WebView happens on the UI
		// thread.
		handler = new WeakHandler(Looper.getMainLooper(), this);
	}

	public void setWebView(WebView webView) {
		this.webViewRef = new WeakReference<WebView>(webView);
	}

	/**
	 * Both recognised hosts pass the full URI string to checkBridgeSchema; any other host does
	 * nothing.
	 */
	public void handleUri(Uri uri) {
		try {
			String host = uri.getHost();
			if ("private".equals(host)) {
				String url = uri.toString();
				checkBridgeSchema(url);
			} else if ("dispatch_message".equals(host)) {
				String url = uri.toString();
				checkBridgeSchema(url);
			}
		} catch (Exception e) {
			Logger.e(TAG, "handleUri exception: " + e);
		}
	}

	@Override
	public void handleMsg(Message msg) {
		if (msg == null) {
			return;
		}

		// 10 carries a Uri posted by reportLocalEvent; 11 carries a JsMessage posted by
		// processMsgQueue.
		switch (msg.what) {
			case 10: {
				Uri uri = null;
				try {
					if (msg.obj instanceof Uri) {
						uri = (Uri) msg.obj;
					}
					if (uri != null) {
						handleUri(uri);
					}
				} catch (Exception e) {
				}
				break;
			}
			case 11:
				if (msg.obj instanceof JsMessage) {
					try {
						JsMessage jsMsg = (JsMessage) msg.obj;
						processJsMsg(jsMsg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}
	}

	public void setFragment(Fragment fragment) {
		if (fragment != null) {
			fragmentRef = new WeakReference<Fragment>(fragment);
		} else {
			fragmentRef = null;
		}
	}

	/**
	 * The scheme must match exactly and the host must be in the allow-list. A URI with no host
	 * gives null, which ConcurrentHashMap.containsKey rejects with an exception; that is caught
	 * and the result is false.
	 */
	public boolean isBridgeUri(Uri uri) {
		if (uri == null) {
			return false;
		}

		try {

			String scheme = uri.getScheme();
			if (!"bytedance".equals(scheme)) {
				return false;
			}

			String host = uri.getHost();
			if (allowedHosts.containsKey(host)) {
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Always returns true, so an appInfo call that carries a callback id always gets an answer.
	 */
	private boolean fillAppInfo(JSONObject resultJson) throws Exception {
		SdkHost host = appInfoProvider.getSdkHost();
		resultJson.put("appName", host.getAppName());
		resultJson.put("appVersion", host.getVersion());
		resultJson.put("sdk_version", GameSdkManager.getInstance().getSdkVersion());
		resultJson.put("deviceId", DeviceInfo.getDeviceId());
		resultJson.put("clientkey_douyin", GameSdkManager.getInstance().getAppId());
		Log.e(TAG, "getAppInfo: " + resultJson.toString());
		return true;
	}

	private WebView getWebView() {
		if (webViewRef != null) {
			return webViewRef.get();
		}
		return null;
	}

	public void checkBridgeSchema(String url) {
		if (url == null) {
			return;
		}

		if (!url.startsWith("bytedance://")) {
			return;
		}

		try {
			// Exact match, trailing slash included; this asks the page to deliver its pending
			// queue.
			if (url.equals("bytedance://dispatch_message/")) {
				WebView webView = getWebView();
				if (webView != null) {
					Log.e(TAG, "checkBridgeSchema: " + url);
					webView.loadUrl("javascript:ToutiaoJSBridge._fetchQueue();void(0);");
				}
			} else if (url.startsWith("bytedance://private/setresult/")) {
				// Looks for '&' only after the prefix. For prefix + "SCENE_FETCHQUEUE&abc" the
				// event is "SCENE_FETCHQUEUE" and the payload is "abc". With no '&', indexOf
				// returns -1 and the URL is dropped.
				int index = url.indexOf('&', "bytedance://private/setresult/".length());
				if (index <= 0) {
					return;
				}
				String event = url.substring("bytedance://private/setresult/".length(), index);
				String jsonStr = url.substring(index + 1);
				if (event.equals("SCENE_FETCHQUEUE") && jsonStr.length() > 0) {
					processMsgQueue(jsonStr);
				}
			}

		} catch (Exception e) {
		}
	}


	private void processMsgQueue(String msgQueue) {
		try {
			// The payload is Base64 without line wrapping; the decoded bytes are read in the
			// platform default charset.
			byte[] data = Base64.decode(msgQueue, Base64.NO_WRAP);
			String queueJson = new String(data);
			if (Logger.isDebug()) {
				Logger.log(TAG, queueJson);
			}
			JSONArray jsonArray = new JSONArray(queueJson);
			int len = jsonArray.length();
			JSONObject jsonObject;
			for (int i = 0; i < len; i++) {
				jsonObject = jsonArray.getJSONObject(i);
				JsMessage jsMsg = new JsMessage();
				// getString throws when "__msg_type" is missing, which ends the loop and drops
				// every later entry in the queue.
				jsMsg.msgType = jsonObject.getString("__msg_type");
				// A null fallback keeps an absent id as null, so no callback is sent for it.
				jsMsg.callbackId = jsonObject.optString("__callback_id", null);
				jsMsg.funcName = jsonObject.optString("func");
				jsMsg.params = jsonObject.optJSONObject("params");

				// Entries with an empty type or function are skipped, and the rest of the queue is
				// still processed.
				if (StringUtil.isEmpty(jsMsg.msgType)
						|| StringUtil.isEmpty(jsMsg.funcName)) {
					continue;
				}

				// Each entry becomes its own handler message, so entries run one by one on the
				// main thread in queue order.
				Message msg = handler.obtainMessage(11);
				msg.obj = jsMsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			if (Logger.isDebug()) {
				Logger.e(TAG, "failed to parse jsbridge msg queue " + msgQueue);
			} else {
				Logger.e(TAG, "failed to parse jsbridge msg queue");
			}
		}
	}

	private void processJsMsg(JsMessage jsMsg) throws Exception {
		Log.e(TAG, "processJsMsg: " + jsMsg.funcName);
		// Only "call" messages are handled; anything else is ignored.
		if (!"call".equals(jsMsg.msgType)) {
			return;
		}

		// resultJson is the params object itself, so results are written into the incoming params
		// and the callback sends back the input plus the added fields.
		if (jsMsg.params == null) {
			jsMsg.params = new JSONObject();
		}
		JSONObject resultJson = jsMsg.params;
		boolean ret = handleJsMethod(jsMsg, resultJson);

		// A call without a callback id gets no answer, but its action still runs.
		String callbackId = jsMsg.callbackId;
		if (ret && !StringUtil.isEmpty(callbackId)) {
			sendCallback(callbackId, resultJson);
		}

		// These actions depend only on funcName and run whatever handleJsMethod returned.
		if ("log_event".equals(jsMsg.funcName)) {
			String label = resultJson.optString("label");
			String eventValue = "";
			try {
				eventValue = resultJson.optString("event_type_value");
			} catch (Exception e) {

			}
			EventLogger.logEvent("Light_GAME", "Light_GAME", label, eventValue);
		} else if ("copyToClipboard".equals(jsMsg.funcName)) {
			copyToClipboard(jsMsg.params);
		} else if ("download_app".equals(jsMsg.funcName)) {
			String appName = jsMsg.params.optString("app_name");
			String url = jsMsg.params.optString("download_url");
			DownloadHelper.download(url, appName, contextRef.get(), true);
		} else if ("toast".equals(jsMsg.funcName)) {
			// A missing "text" key throws here; the exception is caught and printed in handleMsg.
			String text = (String) resultJson.get("text");
			ToastUtil.show(contextRef.get(), text);
		}
	}

	private void copyToClipboard(JSONObject params) {
		// Does nothing unless the params contain "content"; a toast is shown before the copy.
		if (params.has("content")) {
			ToastUtil.show(contextRef.get(), ResourceUtil.getInstance().getResourceId("string", "game_record_clipboard"));
			ClipboardUtil.copy(contextRef.get(), "copyToClipboard", params.optString("content"));
		}
	}


	/**
	 * Wraps the result in the callback envelope the page expects: message type, callback id and,
	 * if present, params.
	 */
	private void sendCallback(String callbackId, JSONObject params) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("__msg_type", "callback");
			jsonObject.put("__callback_id", callbackId);
			if (params != null) {
				jsonObject.put("__params", params);
			}

			evaluateJs(jsonObject);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true only for getAnnounceID when the fragment is an AnnounceFragment that has
	 * announce info, and for appInfo; every other function gets false and so no callback.
	 */
	private boolean handleJsMethod(JsMessage jsMsg, JSONObject resultJson) throws Exception {
		String funcName = jsMsg.funcName;
		JSONObject params = jsMsg.params;
		if ("getAnnounceID".equals(funcName)) {
			if (fragmentRef != null && fragmentRef.get() != null &&
					(fragmentRef.get() instanceof AnnounceFragment)) {
				AnnounceFragment fragment = (AnnounceFragment) fragmentRef.get();
				AnnounceInfo announceInfo = fragment.getAnnounceInfo();

				if (announceInfo != null) {
					resultJson.put("announce_id", announceInfo.announceId);
					return true;
				}
			}
		} else if ("appInfo".equals(funcName)) {
			return fillAppInfo(resultJson);
		}

		return false;
	}

	private void evaluateJs(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		final WebView webView = getWebView();
		if (webView != null) {
			// The JSON is inlined as the argument of the page's message handler and run through a
			// javascript: URL.
			String jsMsg = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(" +
					jsonObject.toString() + ")";
			webView.loadUrl(jsMsg);
			if (Logger.isDebug()) {
				Logger.d(TAG, "js_msg " + jsMsg);
			}
		}
	}

	/**
	 * 由JS调用，将桥接URI投递到主线程处理
	 */
	@JavascriptInterface
	public boolean reportLocalEvent(String msg) {
		// May be called off the UI thread, so an accepted URI is posted to the handler rather than
		// handled here; true means only that it was queued.
		Logger.log(TAG, "reportLocalEvent: " + msg);
		if (appInfoProvider == null) {
			return false;
		}

		if (StringUtil.isEmpty(msg)) {
			return false;
		}

		try {
			Uri uri = Uri.parse(msg);
			if (isBridgeUri(uri)) {
				Message message = handler.obtainMessage(10);
				message.obj = uri;
				handler.sendMessage(message);
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	protected static class JsMessage {
		public String msgType;
		public JSONObject params;
		String callbackId;
		String funcName;
	}
}
