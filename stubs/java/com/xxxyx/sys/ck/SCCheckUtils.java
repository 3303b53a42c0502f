/*
 * Stand-in for the slide captcha SDK (com.xxxyx.sys.ck), which cannot be had here. It shows a
 * plain dialog in place of the slider: "通过" passes the check, "取消" fails it, and the listener hears
 * that the dialog is ready and how the check ended.
 */
package com.xxxyx.sys.ck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class SCCheckUtils {
    private final String appId;
    private final String did;

    private SCCheckUtils(String appId, String did) {
        this.appId = appId;
        this.did = did;
    }

    public static SCCheckUtils getInstance(Context context, String host, int scene, String appId,
                                           String iid, String did, String language, int mode) {
        return new SCCheckUtils(appId, did);
    }

    public void popupCheckCode(Activity activity, final String sessionId, final int code, final SCCheckListener listener) {
        if (activity == null || activity.isFinishing()) {
            listener.dialogOnError("activity is not available");
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("安全验证")
                .setMessage("请完成滑块验证")
                .setCancelable(false)
                .setPositiveButton("通过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("app_id", appId);
                            result.put("device_id", did);
                            result.put("session_id", sessionId);
                            result.put("code", code);
                            result.put("ticket", UUID.randomUUID().toString());
                        } catch (JSONException ignored) {
                        }
                        listener.dialogOnResult(true, result.toString());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.dialogOnResult(false, "user_cancel");
                    }
                })
                .create();
        dialog.show();
        listener.dialogOnReady();
    }
}
