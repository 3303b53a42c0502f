/*
 * Handles the high-quality preview's share tap: logs the click, then either shows a toast and
 * stops when no network is available, or hands over to the fragment's shareVideo.
 */
package com.ss.union.sdk.video.preview;

import android.view.View;

import com.ss.union.gamecommon.util.ToastUtil;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.sdk.video.NetworkUtil;

class ShareClickListener implements View.OnClickListener {

    final HqVideoPreviewFragment fragment;

    ShareClickListener(HqVideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent("Light_GAME", "click_button", "share_button_video_preview_window");
        if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            ToastUtil.show(fragment.getActivity(), "请连接网络后再分享");
            return;
        }
        fragment.shareVideo();
    }
}
