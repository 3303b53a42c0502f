package com.ss.union.game.sdk;

import android.app.Activity;
import android.content.Intent;

import com.ss.union.gamecommon.lifecycle.ActivityCallbacks;
import com.ss.union.login.sdk.activity.MobileActivity;

/**
 * Hands the results of the SDK's screens, which the game forwards from its onActivityResult, to the SDK.
 */
class ActivityResultHandler implements ActivityCallbacks.ActivityResultListener {
    private final GameSdkManager manager;

    ActivityResultHandler(GameSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != MobileActivity.FLOW_LOGIN && requestCode != MobileActivity.FLOW_VIDEO_PREVIEW) {
            return false;
        }
        manager.onActivityResult(data);
        return true;
    }
}
