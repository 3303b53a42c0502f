/*
 * Static entry point that checks caller arguments and hands each call to the SDK manager
 * singleton, the video share manager, the floating view manager or the ad manager provider. init
 * must run first: it creates the manager instance that most calls fetch through
 * GameSdkManager.getInstance(). Only getSDKVersion checks for a missing instance and throws a
 * clear IllegalStateException; the other forwarding methods dereference the instance directly.
 * Floating window creation is the one call that moves itself onto the UI thread.
 */
package com.ss.union.game.sdk;

import lgsdk.base.module.impl.share.VideoShareManager;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.floatUtil.FloatViewManager;
import com.ss.union.login.sdk.callback.LGAccountBindCallback;
import com.ss.union.login.sdk.callback.LGLoginCallback;
import com.ss.union.login.sdk.callback.LGSwitchAccountCallback;
import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.ad.impl.AdManagerProvider;
import com.ss.union.sdk.videoshare.callback.LGAIVideoEditorShareCallback;
import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.callback.LGHighQualityVideoShareCallback;
import com.ss.union.sdk.videoshare.callback.LGScreenRecordCallback;
import com.ss.union.sdk.videoshare.dto.LGAIVideoEditorShareDTO;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;
import com.ss.union.sdk.videoshare.dto.enums.LGScreenRecordOperate;
import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;

/**
 * <p>
 * LGSDK类<br>
 * 是游戏SDK调用的统一入口  LGSDK 封装了游戏SDK对外的接口  方便引入者集成和使用
 * </p>
 */
public class LGSDK {

	/**
	 * Compares the main looper's thread with the calling thread; create uses it to decide whether
	 * to build the floating window inline or post it to the UI thread.
	 */
	private static boolean isMainThread() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	/**
	 * <p> 初始化SDK </p>
	 *
	 * @param context 上下文对象
	 * @param config  初始化配置对象
	 */
	public static void init(Context context, LGConfig config) {
		// Null context or config is reported as NullPointerException, unlike the other entry
		// points, which use IllegalArgumentException or IllegalStateException.
		if (context == null) {
			throw new NullPointerException("context is null");
		}

		if (config == null) {
			throw new NullPointerException("config is null");
		}

		// Creates the manager state that the later getInstance() calls read.
		GameSdkManager.init(context, config);
	}

	/**
	 * <p> 获取SDK版本号，格式为：SDK当前版本 - 穿山甲广告SDK版本号 </p>
	 *
	 * @return SDK版本号
	 */
	public static String getSDKVersion() {
		// Without init there is no instance, so this fails with a readable message instead of a
		// NullPointerException on the next line.
		if (GameSdkManager.getInstance() == null) {
			throw new IllegalStateException("ensure init method is invoked");
		}
		// Joins the SDK version and the ad SDK version with " - ", so versions A and B give "A -
		// B".
		return GameSdkManager.getInstance().getSdkVersion() + " - " + TTAdSdk.getAdManager().getSDKVersion();
	}

	/**
	 * <p> 游戏SDK正常登录入口 </p>
	 *
	 * @param activity Activity实例，必须非空
	 * @param callback 回调实例，必须非空
	 */
	public static void loginNormal(Activity activity, LGLoginCallback callback) {
		// Both arguments are required; the activity is checked first, so a call with both null
		// reports the activity.
		if (activity == null) {
			throw new IllegalArgumentException("activity should not be null.");
		}
		if (callback == null) {
			throw new IllegalArgumentException("You must pass a non-empty LGLoginCallback object.");
		}
		GameSdkManager.getInstance().loginNormal(activity, callback);
	}

	/**
	 * <p> 判断当前用户是否为游客 </p>
	 *
	 * @return 当前用户是否为游客
	 */
	public static boolean isVisitor() {
		// No init guard: before init this dereferences a missing instance.
		return GameSdkManager.getInstance().isVisitor();
	}

	/**
	 * <p> 将游客账号绑定至正常账户 </p>
	 *
	 * @param activity Activity实例
	 * @param callback 回调实例
	 */
	public static void visitorBindAccount(Activity activity, LGAccountBindCallback callback) {
		// Arguments are passed on unchecked, so any null handling is left to the manager.
		GameSdkManager.getInstance().bindVisitorAccount(activity, callback);
	}

	/**
	 * <p> 账号切换 </p>
	 *
	 * @param activity Activity实例，必须非空
	 * @param callback 回调实例，必须非空
	 */
	public static void switchAccount(Activity activity, LGSwitchAccountCallback callback) {
		if (activity == null) {
			throw new IllegalArgumentException("activity should not be null.");
		}
		if (callback == null) {
			throw new IllegalArgumentException("You must pass a non-empty LGSwitchAccountCallback object.");
		}
		GameSdkManager.getInstance().switchAccount(activity, callback);
	}

	/**
	 * <p> 在指定位置创建悬浮窗，非主线程调用时切换到UI线程执行 </p>
	 *
	 * @param activity Activity实例，必须非空
	 */
	public static void create(Activity activity, int left, int top) {
		if (activity == null) {
			throw new IllegalArgumentException("activity can't pass null object");
		}

		// On the main thread the window is created before this returns; from any other thread the
		// task is posted and creation happens later, after this method has already returned.
		if (isMainThread()) {
			FloatViewManager.create(activity, left, top);
		} else {
			activity.runOnUiThread(new CreateFloatViewTask(activity, left, top));
		}
	}

	/**
	 * 销毁悬浮窗
	 */
	public static void destroy() {
		// Unlike create, this runs on the calling thread with no thread switch.
		FloatViewManager.destroy();
	}

	/**
	 * <p> 高质量视频分享 </p>
	 *
	 * @param activity                      Activity实例，必须非空
	 * @param highQualityVideoShareCallback 回调实例，必须非空
	 */
	public static void highQualityVideoShare(Activity activity, LGHighQualityVideoShareCallback highQualityVideoShareCallback) {
		// The callback is checked before the activity, so a call with both null reports the
		// callback.
		if (highQualityVideoShareCallback == null) {
			throw new IllegalStateException("LGHighQualityVideoShareCallback can't be null, please init");
		}

		if (activity == null) {
			throw new IllegalStateException("shareDTO.activity can't be null");
		}
		GameSdkManager.getInstance().shareHighQualityVideo(activity, highQualityVideoShareCallback);
	}

	/**
	 * <p> 一键拉起抖音来分享视频功能 </p>
	 *
	 * @param activity 当前Activity
	 * @param shareDTO 配置的DTO
	 * @param callback 回调实例
	 */
	public static void quickShareToDouYin(Activity activity, LGDouYinShareDTO shareDTO,
										  LGDouYinShareCallback callback) {
		// Checks run activity, DTO, callback; the share goes through the SDK manager, whereas
		// douYinShare goes straight to the video share manager.
		if (activity == null) {
			throw new IllegalStateException("shareDTO.activity can't be null");
		}

		if (shareDTO == null) {
			throw new IllegalStateException("shareDTO can't be null, please init");
		}

		if (callback == null) {
			throw new IllegalStateException("douYinShareCallback can't be null, please init");
		}

		GameSdkManager.getInstance().shareDouYin(activity, shareDTO, callback);
	}

	/**
	 * <p> 抖音分享 </p>
	 *
	 * @param shareDTO 配置的DTO
	 * @param callback 回调实例
	 */
	public static void douYinShare(LGDouYinShareCallback callback, LGDouYinShareDTO shareDTO) {
		if (shareDTO == null) {
			throw new IllegalStateException("shareDTO can't be null, please init");
		}
		if (callback == null) {
			throw new IllegalStateException("douYinShareCallback can't be null, please init");
		}
		// Here the activity travels inside the DTO and is checked only after the DTO and the
		// callback.
		if (shareDTO.activity == null) {
			throw new IllegalStateException("shareDTO.activity can't be null");
		}
		VideoShareManager.getInstance().douYinShare(callback, shareDTO);
	}

	/**
	 * <p> 判断当前抖音是否支持分享 </p>
	 *
	 * @param ctx Context上下文对象
	 */
	public static boolean checkSupDouYinShare(Context ctx) {
		// Answered by a static helper, with no argument check.
		return VideoShareManager.checkSupDouYinShare(ctx);
	}

	/**
	 * <p> 判断当前手机是否可以进行一键录制和分享 </p>
	 *
	 * @return 是否可以进行一键录制和分享
	 */
	public static LGScreenRecordResult checkSupScreenRecord() {
		return VideoShareManager.checkSupScreenRecord();
	}

	/**
	 * <p> 手动触发一键录制和分享的起始，终止，和结束后的后续操作 </p>
	 *
	 * @param activity 当前Activity
	 * @param operate  一键录制分享控制操作类型，可从{@link LGScreenRecordOperate}中取值
	 * @param callback 回调实例
	 */
	public static void screenRecordOperate(Activity activity,
										   LGScreenRecordOperate operate,
										   LGScreenRecordCallback callback) {
		// No argument checks; operate chooses start, stop or follow-up handling as defined by the
		// operate type.
		VideoShareManager.getInstance().screenRecordOperate(activity, operate, callback);
	}

	/**
	 * <p> AI视频编辑抖音分享 </p>
	 *
	 * @param shareDTO 抖音分享DTO
	 * @param callback 抖音分享回调实例
	 */
	public static void aiEditorVideoShare(LGAIVideoEditorShareDTO shareDTO,
										  LGAIVideoEditorShareCallback callback) {
		if (shareDTO == null) {
			throw new IllegalStateException("aiVideoEditorShareDTO can't be null, please init it");
		}
		if (callback == null) {
			throw new IllegalStateException("aiVideoEditorShareCallback can't be null, please init it");
		}
		// TextUtils.isEmpty treats both null and "" as missing, so either path value is rejected.
		if (TextUtils.isEmpty(shareDTO.inputVideoPath)) {
			throw new IllegalStateException("shareDTO.inputVideoPath can't be empty");
		}
		if (shareDTO.activity == null) {
			throw new IllegalStateException("shareDTO.activity can't be null");
		}
		// Also needs init with an app ID: before init this line dereferences a missing instance,
		// and after init an empty app ID is rejected.
		if (TextUtils.isEmpty(GameSdkManager.getInstance().getAppId())) {
			throw new IllegalStateException("LGConfig.appID is incorrect, please use {LGConfig.Builder()} to init it");
		}
		VideoShareManager.getInstance().shareAiEditorVideo(shareDTO, callback);
	}

	public static LGAdManager getAdManager() {
		// Ad manager comes from its provider and is not routed through the SDK manager.
		return AdManagerProvider.getAdManager();
	}

	public static void requestPermissionIfNecessary(Context context) {
		// Passed straight to the ad SDK's manager.
		TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
	}
}
