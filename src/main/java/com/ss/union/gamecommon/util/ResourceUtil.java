package com.ss.union.gamecommon.util;

import android.content.Context;
import android.content.res.Resources;

import com.ss.union.game.sdk.GameSdkManager;

/**
 * Finds the SDK's resources by type and name in the host app's package.
 */
public class ResourceUtil {
    private static volatile ResourceUtil instance;
    private final Context context;

    private ResourceUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ResourceUtil getInstance() {
        Context ctx = GameSdkManager.getInstance().getContext();
        if (instance == null || instance.context != ctx.getApplicationContext() && instance.context != ctx) {
            synchronized (ResourceUtil.class) {
                instance = new ResourceUtil(ctx);
            }
        }
        return instance;
    }

    public int getResourceId(String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The dark variant of a resource (its name with "_night") when dark is set and it exists.
     */
    public static int getThemeRes(int resId, boolean dark) {
        if (!dark || resId == 0) {
            return resId;
        }
        ResourceUtil util = getInstance();
        Resources res = util.context.getResources();
        try {
            int night = util.getResourceId(res.getResourceTypeName(resId), res.getResourceEntryName(resId) + "_night");
            return night != 0 ? night : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }
}
