/*
 * Sizes the record preview's player once it has been laid out. Its width is derived from its
 * height at 9:16 in portrait and 16:9 otherwise, and the share button is given the same width in
 * either orientation.
 */
package com.ss.union.sdk.video.preview;

import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class RecordLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RecordVideoPreviewFragment fragment;

    RecordLayoutListener(RecordVideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The listener removes itself first, so the resize runs on a single layout pass;
                // the older method name is used below API 16.
                fragment.videoPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                fragment.videoPlayer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            ViewGroup.LayoutParams params = fragment.videoPlayer.getLayoutParams();
            int height = fragment.videoPlayer.getHeight();
            // 9:16 in portrait, 16:9 otherwise
            int actualWidth = (int) (fragment.orientation == Configuration.ORIENTATION_PORTRAIT ? (height * 9f) / 16f : (height * 16f) / 9f);
            // E.g. a height of 1600 in portrait gives 900, and a height of 720 in landscape gives
            // 1280; fractions are truncated by the int cast.
            params.width = actualWidth;
            Log.e("RecordVideoPreviewFragment", "onGlobalLayout: actualWidth-" + actualWidth);
            if (fragment.shareButton != null) {
                ViewGroup.LayoutParams layoutParams = fragment.shareButton.getLayoutParams();
                layoutParams.width = params.width;
                fragment.shareButton.setLayoutParams(layoutParams);
            }
            fragment.videoPlayer.setLayoutParams(params);

        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failed resize never propagates out of
            // the layout callback.
            e.printStackTrace();
        }
    }
}
