/*
 * Sizes the high-quality preview's player after its first layout to a 9:16 width for its height in
 * every orientation. In portrait only, the share button is given that same width.
 */
package com.ss.union.sdk.video.preview;

import android.content.res.Configuration;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HqVideoPreviewFragment fragment;

    VideoLayoutListener(HqVideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Removing itself first makes the resize a one-time step; the older method name
                // serves devices below API 16.
                fragment.videoPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                fragment.videoPlayer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            int height = fragment.videoPlayer.getHeight();
            ViewGroup.LayoutParams params = fragment.videoPlayer.getLayoutParams();
            // Keep the player at a 9:16 aspect ratio
            params.width = (int) ((height * 9f) / 16f);
            if (fragment.orientation == Configuration.ORIENTATION_PORTRAIT && fragment.shareButton != null) {
                ViewGroup.LayoutParams layoutParams = fragment.shareButton.getLayoutParams();
                layoutParams.width = params.width;
                fragment.shareButton.setLayoutParams(layoutParams);
            }
            fragment.videoPlayer.setLayoutParams(params);

        } catch (Exception e) {
            // Any exception is printed and swallowed inside the layout callback.
            e.printStackTrace();
        }
    }
}
