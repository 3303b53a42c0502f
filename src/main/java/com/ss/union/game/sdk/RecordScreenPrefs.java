/*
 * Keeps the screen recording feature's settings in SharedPreferences: an enabled flag, a response
 * code, a message and a JSON video quality config. Package-private setters write each value and
 * public getters read it back with a fixed default when nothing is stored. The object is a
 * process-wide singleton: getInstance(context, sp) must be called once to create it, and the
 * no-argument getInstance throws until that has happened.
 */
package com.ss.union.game.sdk;

import lgsdk.base.module.impl.share.VideoShareManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键分享sdk配置项读取工具类
 */
public class RecordScreenPrefs {

	private static final String KEY_R_S_STATUS = "key_r_s_status";
	private static final String KEY_R_S_CODE = "key_r_s_code";
	private static final String KEY_R_S_MSG = "key_r_s_msg";
	private static final String KEY_R_S_VIDEO_CONFIG = "key_r_s_video_config";
	/**
	 * volatile so the double-checked creation in getInstance publishes a fully built object to
	 * other threads.
	 */
	private static volatile RecordScreenPrefs instance;

	private SharedPreferences preferences;

	/**
	 * A null preferences argument falls back to the "game_applog_stats" file; the context is used
	 * only in that case.
	 */
	private RecordScreenPrefs(Context context, SharedPreferences preferences) {
		if (preferences == null) {
			preferences = context.getSharedPreferences("game_applog_stats", Context.MODE_PRIVATE);
		}
		this.preferences = preferences;
	}

	/**
	 * 获取功能开关状态
	 */
	public boolean isEnabled() {
		return readBoolean(KEY_R_S_STATUS, false);
	}

	void setStatus(boolean status) {
		saveBoolean(KEY_R_S_STATUS, status);
	}

	/**
	 * 功能开启响应码
	 */
	public int getCode() {
		// -202 is returned when no code has been stored yet.
		return readInt(KEY_R_S_CODE, -202);
	}

	void setCode(int code) {
		saveInt(KEY_R_S_CODE, code);
	}

	/**
	 * 功能提示消息
	 */
	public String getErrorMessage() {
		return readString(KEY_R_S_MSG, "您好，您的系统暂不支持录屏服务");
	}

	void setErrorMessage(String errorMessage) {
		saveString(KEY_R_S_MSG, errorMessage);
	}

	/**
	 * 获取录屏质量配置项
	 */
	public GameSdkVideo.VideoConfig getVideoConfig() {
		// Defaults to a fresh VideoConfig: it is returned as built when nothing is stored, and a
		// JSONException from parsing is swallowed, so the same object is still returned.
		GameSdkVideo.VideoConfig config = new GameSdkVideo.VideoConfig();
		try {
			String s = readString(KEY_R_S_VIDEO_CONFIG, "");
			if (TextUtils.isEmpty(s)) {
				return config;
			}

			JSONObject jsonObject = new JSONObject(s);
			config.parse(jsonObject);
		} catch (JSONException e) {
		}
		return config;
	}

	void setVideoConfig(String videoConfig) {
		saveString(KEY_R_S_VIDEO_CONFIG, videoConfig);
	}

	/**
	 * apply() updates the in-memory values at once and writes to disk in the background, so a read
	 * right after a save already sees the new value.
	 */
	private void saveString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	private void saveBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	private void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	private String readString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	private boolean readBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	private int readInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public static RecordScreenPrefs getInstance(Context context, SharedPreferences sp) {
		if (instance == null) {
			// Locks on the video share manager's class, not this class. Only the first successful
			// call creates the instance, so the context and preferences of later calls are
			// ignored.
			synchronized (VideoShareManager.class) {
				if (instance == null) {
					instance = new RecordScreenPrefs(context, sp);
				}
			}
		}
		return instance;
	}

	public static RecordScreenPrefs getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Game SDK not init, please use {LGSDK.init()} init");
		}
		return instance;
	}

	/**
	 * Stored under its own key, with no getter in this class.
	 */
	void setOptionErrno(int errno) {
		saveInt("key_option_errno", errno);
	}
}
