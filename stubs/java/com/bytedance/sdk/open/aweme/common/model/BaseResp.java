/*
 * Stand-in for the Douyin open platform SDK's response; see TikTokOpenApiFactory.
 */
package com.bytedance.sdk.open.aweme.common.model;

import android.content.Intent;

public abstract class BaseResp {
    public static final String EXTRA_TYPE = "_aweme_open_sdk_params_type";
    private static final String EXTRA_ERROR_CODE = "_aweme_open_sdk_params_error_code";
    private static final String EXTRA_ERROR_MSG = "_aweme_open_sdk_params_error_msg";
    private static final String EXTRA_STATE = "_aweme_open_sdk_params_state";

    public int errorCode;
    public String errorMsg;
    public String state;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public void toIntent(Intent intent) {
        intent.putExtra(EXTRA_TYPE, getType());
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        intent.putExtra(EXTRA_ERROR_MSG, errorMsg);
        intent.putExtra(EXTRA_STATE, state);
    }

    public void fromIntent(Intent intent) {
        errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
        state = intent.getStringExtra(EXTRA_STATE);
    }
}
