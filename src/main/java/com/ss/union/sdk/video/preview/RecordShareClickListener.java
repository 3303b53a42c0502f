/*
 * Handles the record preview's share tap. It copies the recording to the share location when the
 * path is valid and storage permissions are held, logs the click, then shares only if the network
 * is available and otherwise shows a toast.
 */
package com.ss.union.sdk.video.preview;

import com.ss.union.gamecommon.util.FileUtil;

import android.view.View;

import com.ss.union.gamecommon.util.ToastUtil;
import com.ss.union.login.sdk.event.EventLogger;
import com.ss.union.sdk.video.NetworkUtil;

class RecordShareClickListener implements View.OnClickListener {

    final RecordVideoPreviewFragment fragment;

    RecordShareClickListener(RecordVideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (FileUtil.isValidPath(fragment.videoPath)) {
            if (fragment.hasStoragePermissions(fragment.getActivity())) {
                // The copy runs before the network check, so it still happens when sharing is then
                // stopped for lack of a network.
                fragment.cacheVideo();
            }
        }

        EventLogger.logEvent("Light_GAME", "click_button", "share_button_record_preview_window");
        if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            ToastUtil.show(fragment.getActivity(), "请连接网络后再分享");
            return;
        }
        fragment.shareVideo();
    }
}
